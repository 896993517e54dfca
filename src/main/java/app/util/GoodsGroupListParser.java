/*
 * Parser that Block.getGoodsGroups passes to EnvChecker.requestSync. It refills Block's
 * goods-group cache from the reply and returns the groups for the current equity name, or null if
 * there are none.
 */
package app.util;

import com.data.VipGoodsGroup;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** 解析商品组列表响应，并缓存结果 */
public final class GoodsGroupListParser extends Lambda<List<? extends VipGoodsGroup>> implements Function1<Object, List<? extends VipGoodsGroup>> {

    public static final GoodsGroupListParser INSTANCE = new GoodsGroupListParser();

    @Override
    public final List<VipGoodsGroup> invoke(Object obj) {
        Block.setGoodsGroupCache(Block.goodsGroupsOf(Block.INSTANCE, obj));
        List<VipGoodsGroup> groups = Block.getGoodsGroupCache().get(Block.INSTANCE.getEquityName());
        if (groups != null) {
            // Copies the first group's version into Block so PayRequestBody can send it.
            // parseGoodsGroups always stores one-element lists, so index 0 exists.
            Block.setEquityVersion(groups.get(0).getEquityVersion());
        }
        return groups;
    }

    public GoodsGroupListParser() {
        super(1);
    }
}
