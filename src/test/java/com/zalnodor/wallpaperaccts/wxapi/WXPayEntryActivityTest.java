/*
 * Registers a pay callback on WxPay and sends a success answer through the SDK's MMessageActV2
 * channel to the app's wxapi entry screen. It then calls onResp directly with a cancel on a second
 * instance. The callback must see a success followed by a failure with the cancel code, and the
 * screen that handled the success must finish.
 */
package com.zalnodor.wallpaperaccts.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.ai.app.UserAgreement;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.wechat.WxPay;
import app.core.wechat.WxPayCallback;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    @Test
    public void aPayAnswerReachesThePayCallbackAndClosesTheScreen() throws Exception {
        List<String> results = new ArrayList<>();
        UserAgreement.agree();
        WxPay.INSTANCE.setCallback(new WxPayCallback() {
            @Override
            public void onSuccess() {
                results.add("paid");
            }

            @Override
            public void onFailure(String code) {
                results.add("failed " + code);
            }
        });

        // WeChat answers through its SDK's channel, at the screen <package>.wxapi.WXPayEntryActivity.
        Application app = RuntimeEnvironment.getApplication();
        PayResp ok = new PayResp();
        ok.errCode = BaseResp.ErrCode.ERR_OK;
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = app.getPackageName();
        // The class name is built from the running package name, in the form the SDK channel
        // addresses.
        answer.targetClassName = app.getPackageName() + ".wxapi.WXPayEntryActivity";
        answer.content = "weixin://pay";
        answer.bundle = new Bundle();
        ok.toBundle(answer.bundle);
        answer.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(app, answer);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The manifest entry the intent resolves to is an alias, so the class to build is taken
        // from its targetActivity.
        ActivityInfo screen = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
        Activity paid = Robolectric.buildActivity(Class.forName(screen.targetActivity).asSubclass(Activity.class), intent).setup().get();
        assertTrue(paid.isFinishing());

        WXPayEntryActivity cancelled = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp cancel = new PayResp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // onResp is called directly instead of through the channel. The callback receives the
        // cancel code as text, which the final assertion expects as "-2".
        cancelled.onResp(cancel);

        assertEquals(List.of("paid", "failed -2"), results);
    }
}
