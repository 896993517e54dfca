/*
 * Parser for the VIP status reply; it delegates to Block.parseVipStatus, which verifies the
 * signature, stores status and end time in preferences, and returns null when the check fails.
 */
package app.util;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** 解析 VIP 状态响应 */
public final class VipStatusParser extends Lambda<RightsAndInterests> implements Function1<Object, RightsAndInterests> {

    public static final VipStatusParser INSTANCE = new VipStatusParser();

    @Override
    public final RightsAndInterests invoke(Object obj) {
        return Block.vipStatusOf(Block.INSTANCE, obj);
    }

    public VipStatusParser() {
        super(1);
    }
}
