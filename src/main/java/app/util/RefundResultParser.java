/*
 * Parser for the refund reply; it delegates to Block.parseRefundResult, which copies the fields
 * into Refund without a signature check and returns null for replies that are not objects.
 */
package app.util;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** 解析退款结果响应 */
public final class RefundResultParser extends Lambda<Refund> implements Function1<Object, Refund> {

    public static final RefundResultParser INSTANCE = new RefundResultParser();

    @Override
    public final Refund invoke(Object obj) {
        return Block.refundResultOf(Block.INSTANCE, obj);
    }

    public RefundResultParser() {
        super(1);
    }
}
