package app.core.wechat;

/**
 * 微信支付结果回调（成功/失败）
 */
public interface WxPayCallback {
    /** 支付成功回调 */
    void onSuccess();

    /** 支付失败回调 */
    void onFailure(String code);
}
