package app.pay;

import java.util.Map;

/** Alipay's answer to a payment: its result status ("9000" paid, "6001" cancelled, else failed). */
public final class CacheCleaner {
    private final String resultStatus;

    public CacheCleaner(Map<String, String> result) {
        this.resultStatus = result.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
