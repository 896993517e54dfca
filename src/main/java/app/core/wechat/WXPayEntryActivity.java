/*
 * Receives WeChat SDK responses delivered to this activity and turns payment results into calls on
 * the callback held by WxPay. Both onCreate and onNewIntent pass the incoming intent to an IWXAPI.
 * That IWXAPI is built from the app id in WxPayConfig, which is the id WxPay.pay last stored, or
 * an empty string if pay has not run in this process. The SDK then calls back into onResp, which
 * reports the outcome and closes the activity.
 */
package app.core.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调入口
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxPayConfig tmp = WxPayConfig.INSTANCE;
        api = WXAPIFactory.createWXAPI(this, tmp.getAppId(), false);
        if (api != null) {
            try {
                api.handleIntent(getIntent(), this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // Updating the stored intent keeps later getIntent calls in step with the newest
            // delivery.
            setIntent(intent);
            IWXAPI wxApi = api;
            if (wxApi != null) {
                wxApi.handleIntent(intent, this);
            }
        } catch (Exception ignored) {
            // 忽略异常
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // no-op
    }

    @Override
    public void onResp(BaseResp resp) {
        // 5: 微信支付响应类型
        boolean isPay = resp != null && resp.getType() == 5;
        if (isPay) {
            int code = resp.errCode;
            // Only ERR_OK counts as success, and onSuccess is skipped quietly when no callback has
            // been set.
            if (code == BaseResp.ErrCode.ERR_OK) {
                WxPayCallback callback = WxPay.INSTANCE.getCallback();
                if (callback != null) callback.onSuccess();
            } else if (code == BaseResp.ErrCode.ERR_USER_CANCEL) {
                WxPayCallback callback = WxPay.INSTANCE.getCallback();
                if (callback != null) callback.onFailure(String.valueOf(resp.errCode));
            } else {
                WxPayCallback callback = WxPay.INSTANCE.getCallback();
                if (callback != null) callback.onFailure(String.valueOf(resp.errCode));
            }
        }
        // Runs for every response, including null and non-payment types, so the activity closes
        // after any SDK callback.
        finish();
    }
}
