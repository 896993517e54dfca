/*
 * Starts a WeChat app payment and holds the result callback that WXPayEntryActivity reads. pay
 * first stores the app id and secret in WxPayConfig and registers the id with a new IWXAPI. It
 * then sends the signed request from buildPayReq, or calls onNotInstalled if WeChat is absent. Any
 * exception thrown there goes to listener.onFailure. The callback sits in a static field, so a
 * single callback serves every payment in the process and has to be set before the response
 * arrives.
 */
package app.core.wechat;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.TreeMap;

/**
 * 微信支付主流程
 */
public final class WxPay {

    /** 支付回调 */
    public static WxPayCallback callback;

    public static final WxPay INSTANCE = new WxPay();

    /**
     * 构建微信 PayReq 对象
     * 内部完成参数排序与签名
     */
    public final PayReq buildPayReq(WechatPayRes res) {
        // The timestamp is whole seconds, so for example 1700000000123 milliseconds becomes
        // 1700000000.
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // 随机串
        String noticeId = ApiException.generateNonceStr();
        String prepayId = res.getPrepayId();

        // TreeMap keeps its keys sorted, so the signing input runs appid, noncestr, package,
        // partnerid, prepayid, timestamp in that order.
        TreeMap<String, String> param = new TreeMap<>();
        param.put("appid", res.getWechatId());
        param.put("prepayid", prepayId);
        param.put("partnerid", res.getPartnerId());
        param.put("package", "Sign=WXPay");
        param.put("timestamp", timeStamp);
        param.put("noncestr", noticeId);

        WxPayConfig.INSTANCE.setPrepayId(prepayId);

        PayReq payReq = new PayReq();
        payReq.appId = res.getWechatId();
        payReq.nonceStr = noticeId;
        payReq.packageValue = "Sign=WXPay";
        payReq.partnerId = res.getPartnerId();
        payReq.prepayId = prepayId;
        payReq.sign = ApiException.generateSign(param);
        // The timestamp, nonce and package here must be the same values placed in param, or the
        // sign will not match the request fields.
        payReq.timeStamp = timeStamp;
        return payReq;
    }

    /**
     * 拉起微信支付
     */
    public final void pay(Context context, WechatPayRes res, PayListener listener) {

        WxPayConfig.INSTANCE.setAppSecret(res.getWechatSecret());
        WxPayConfig.INSTANCE.setAppId(res.getWechatId());

        IWXAPI api = WXAPIFactory.createWXAPI(context, res.getWechatId(), false);
        // Registration uses the same id that was just stored in WxPayConfig for WXPayEntryActivity
        // to read later.
        api.registerApp(res.getWechatId());

        try {
            if (api.isWXAppInstalled()) {
                api.sendReq(buildPayReq(res));
            } else if (listener != null) {
                listener.onNotInstalled();
            }
        } catch (Exception e) {
            if (listener != null) listener.onFailure();
        }
    }

    /**
     * 获取支付回调
     */
    public final WxPayCallback getCallback() {
        return callback;
    }

    /**
     * 设置支付回调
     */
    public final void setCallback(WxPayCallback callback) {
        WxPay.callback = callback;
    }
}
