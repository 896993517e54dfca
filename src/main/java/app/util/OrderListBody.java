/*
 * Request body filler for the order-list call. Block.fetchOrders builds it with the signed values,
 * and EnvChecker.requestSync invokes it to write them, plus the current equity name, into the
 * request JSON.
 */
package app.util;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** 查询订单列表的请求体 */
public final class OrderListBody extends Lambda implements Function1 {

    /**
     * Block.fetchOrders passes an empty string here, the same value it signed for equityId.
     */
    public final String equityId;
    public final long timestamp;
    public final String signature;
    public final String appId;
    public final String userId;
    public final int page;
    public final int pageSize;

    @Override
    public Object invoke(Object obj) {
        fill((JSONObject) obj);
        return Unit.INSTANCE;
    }

    /** 把参数填充到 JSONObject */
    public final void fill(JSONObject dest) {
        try {
            dest.put("equityId", equityId);
            // Written as a JSON number, although it was signed as its decimal string.
            dest.put("timestamp", timestamp);
            dest.put("signature", signature);
            dest.put("appId", appId);
            dest.put("userId", userId);
            dest.put("page", page);
            dest.put("pageSize", pageSize);
            // Read from ConfigFacade at fill time and not among the signed fields.
            dest.put("equityName", Block.INSTANCE.getEquityName());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public OrderListBody(String equityId, long timestamp, String signature, String appId, String userId, int page, int pageSize) {
        super(1);
        this.equityId = equityId;
        this.timestamp = timestamp;
        this.signature = signature;
        this.appId = appId;
        this.userId = userId;
        this.page = page;
        this.pageSize = pageSize;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
