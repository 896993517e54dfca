/*
 * Parser for the pay reply; it delegates to Block.parsePrepayId and returns the prepayid only when
 * its signature verifies, otherwise null.
 */
package app.util;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** 解析支付接口响应，返回 prepayId */
public final class PrepayIdParser extends Lambda<String> implements Function1<Object, String> {

    public static final PrepayIdParser INSTANCE = new PrepayIdParser();

    @Override
    public final String invoke(Object obj) {
        return Block.prepayIdOf(Block.INSTANCE, obj);
    }

    public PrepayIdParser() {
        super(1);
    }
}
