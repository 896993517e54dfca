/*
 * Request body filler for Block.requestRefund. It holds the signed timestamp and signature, the
 * order to refund and the user's contact and reason data, and writes them into the request JSON
 * when EnvChecker.requestSync invokes it. Only timestamp, appId and userId were signed; the rest
 * is sent as given.
 */
package app.util;

import com.data.VipOrder;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** 发起退款请求体，将参数填充到 JSONObject */
public final class RefundRequestBody extends Lambda implements Function1 {

    public final long timestamp;
    public final String signature;
    public final String appId;
    public final VipOrder order;
    public final String userName;
    public final String phone;
    /**
     * Block.requestRefund fills this from its reason argument.
     */
    public final String appName;
    public final int refundReason;
    /**
     * Filled from requestRefund's extra argument and sent as suggestOrComplaints.
     */
    public final String suggestion;

    @Override
    public Object invoke(Object obj) {
        fill((JSONObject) obj);
        return Unit.INSTANCE;
    }

    /** 把退款相关参数写入 JSONObject */
    public final void fill(JSONObject dest) {
        try {
            dest.put("timestamp", timestamp);
            dest.put("signature", signature);
            dest.put("appId", appId);
            // order must be non-null; its channelId and orderId identify the order to refund.
            dest.put("payChannelId", order.getChannelId());
            dest.put("orderId", order.getOrderId());
            dest.put("userName", userName);
            dest.put("phone", phone);
            dest.put("appName", appName);
            dest.put("refundReason", refundReason);
            // refundType is always sent as 6, whatever the inputs are.
            dest.put("refundType", 6);
            dest.put("suggestOrComplaints", suggestion);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public RefundRequestBody(long timestamp, String signature, String appId, VipOrder order, String userName, String phone, String appName, int refundReason, String suggestion) {
        super(1);
        this.timestamp = timestamp;
        this.signature = signature;
        this.appId = appId;
        this.order = order;
        this.userName = userName;
        this.phone = phone;
        this.appName = appName;
        this.refundReason = refundReason;
        this.suggestion = suggestion;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
