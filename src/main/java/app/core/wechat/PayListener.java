package app.core.wechat;

/**
 * 微信支付拉起结果回调
 */
public interface PayListener {
    /** 支付流程异常 */
    void onFailure();

    /** 未安装微信 */
    void onNotInstalled();
}
