/*
 * Parser for the order-list reply; it delegates to Block.parseOrderList, so it returns null unless
 * the reply is a JSONObject whose signature verifies.
 */
package app.util;

import com.data.VipOrder;

import app.net.api.PageResponse;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** 解析订单分页列表响应 */
public final class OrderListParser extends Lambda<PageResponse<VipOrder>> implements Function1<Object, PageResponse<VipOrder>> {

    public static final OrderListParser INSTANCE = new OrderListParser();

    @Override
    public final PageResponse<VipOrder> invoke(Object obj) {
        return Block.orderListOf(Block.INSTANCE, obj);
    }

    public OrderListParser() {
        super(1);
    }
}
