/*
 * Process-wide store for the WeChat app id and secret, kept in static fields that start empty.
 * WxPay.pay writes them, WXPayEntryActivity reads the id, and setPrepayId stores nothing.
 */
package app.core.wechat;

/**
 * 微信支付内部配置
 */
public final class WxPayConfig {

    public static final WxPayConfig INSTANCE = new WxPayConfig();

    public static String appId = "";
    public static String appSecret = "";

    public final String getAppId() {
        return appId;
    }

    public final String getAppSecret() {
        return appSecret;
    }

    public final void setPrepayId(String prepayId) {}

    public final void setAppSecret(String secret) {
        appSecret = secret;
    }

    public final void setAppId(String id) {
        appId = id;
    }
}
