/*
 * Request body filler for Block.fetchVipStatus. It carries the timestamp and the signature
 * computed over appId and timestamp, and writes them with appId into the request JSON.
 */
package app.util;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** 查询 VIP 状态请求体 */
public final class VipStatusRequestBody extends Lambda implements Function1 {

    public final long timestamp;
    public final String signature;
    public final String appId;

    @Override
    public Object invoke(Object obj) {
        fill((JSONObject) obj);
        return Unit.INSTANCE;
    }

    /** 把参数填充到 JSONObject */
    public final void fill(JSONObject dest) {
        try {
            // Must be the same timestamp that was signed, which the constructor receives from
            // fetchVipStatus.
            dest.put("timestamp", timestamp);
            dest.put("signature", signature);
            dest.put("appId", appId);
            // equityName is added at fill time and was not part of the signed map.
            dest.put("equityName", Block.INSTANCE.getEquityName());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public VipStatusRequestBody(long timestamp, String signature, String appId) {
        super(1);
        this.timestamp = timestamp;
        this.signature = signature;
        this.appId = appId;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
