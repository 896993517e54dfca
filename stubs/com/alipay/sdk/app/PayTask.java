// Stand-in for Alipay's payment SDK (com.alipay.sdk.app.PayTask), which no registry here serves.
// No Alipay app or cashier is on this machine, so every payment answers unpaid: result status
// "4000" (the order was not paid), whatever the order.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public final class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "Alipay is not available");
        result.put("result", "");
        return result;
    }
}
