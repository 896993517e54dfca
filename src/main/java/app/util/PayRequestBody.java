/*
 * Request body filler for Block.buildPayRequest. It writes the pay fields, the device object under
 * baseParam and the cached equityVersion, then copies the signed parameter map over them. Because
 * the map is written last, its values win for any shared key.
 */
package app.util;

import java.util.Map;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** 支付发起请求体，将签名参数填充到 JSONObject */
public final class PayRequestBody extends Lambda implements Function1 {

    public final String appId;
    public final String signature;
    public final String userId;
    public final String channelId;
    public final String goodsId;
    public final JSONObject baseParam;
    public final Map<String, String> params;

    @Override
    public Object invoke(Object obj) {
        fill((JSONObject) obj);
        return Unit.INSTANCE;
    }

    /** 把接口参数写入 JSONObject */
    public final void fill(JSONObject dest) {
        try {
            dest.put("appId", appId);
            dest.put("signature", signature);
            dest.put("userId", userId);
            dest.put("channelId", channelId);
            dest.put("goodsId", goodsId);
            // Read at fill time, so it is 0 unless a goods fetch has completed first.
            dest.put("equityVersion", Block.getEquityVersion());
            // This fresh time is always replaced by the loop below, because the signed map always
            // holds timestamp.
            dest.put("timestamp", System.currentTimeMillis());
            dest.put("baseParam", baseParam);
            // Copies each signed key. channelId is overwritten only when a cycle branch in Block
            // added one, for example "53".
            for (Map.Entry<String, String> entry : params.entrySet()) {
                dest.put(entry.getKey(), entry.getValue());
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public PayRequestBody(String appId, String signature, String userId, String channelId, String goodsId, JSONObject baseParam, Map<String, String> params) {
        super(1);
        this.appId = appId;
        this.signature = signature;
        this.userId = userId;
        this.channelId = channelId;
        this.goodsId = goodsId;
        this.baseParam = baseParam;
        this.params = params;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
