/*
 * Holds one process-wide registry of three payment channel implementations, reached through
 * getInstance. Each getter returns whatever its setter last stored, or null until it is set.
 */
package com.chaos.plugin.iap.config;

import com.chaos.plugin.iap.api.AlipayApi;
import com.chaos.plugin.iap.api.GoodsApi;
import com.chaos.plugin.iap.api.WechatApi;

/// The payment channels the app has registered with the IAP plugin.
public final class IAPPluginConfig {
    /**
     * Created once when the class loads, so getInstance never returns null and needs no lock.
     */
    private static final IAPPluginConfig INSTANCE = new IAPPluginConfig();

    private AlipayApi alipayApi;
    private WechatApi wechatApi;
    private GoodsApi goodsApi;

    public static IAPPluginConfig getInstance() {
        return INSTANCE;
    }

    public AlipayApi getAlipayApi() { return alipayApi; }
    public void setAlipayApi(AlipayApi api) { alipayApi = api; }
    public WechatApi getWechatApi() { return wechatApi; }
    public void setWechatApi(WechatApi api) { wechatApi = api; }
    public GoodsApi getGoodsApi() { return goodsApi; }
    public void setGoodsApi(GoodsApi api) { goodsApi = api; }
}
