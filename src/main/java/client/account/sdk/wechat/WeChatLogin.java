/*
 * Obtains an authorization code through the IWXAPI SDK and passes it into the account login flow.
 * login sets loginState and calls sendAuthRequest, which registers resultReceiver once, builds the
 * API with the appId stored by WeChatRegistry and sends the request. The resulting broadcast
 * reaches resultReceiver. It reports a missing code to both callbacks, or, depending on
 * loginState, starts a LoginProcess or logs in through AccountRecordStore. unregister releases the
 * receiver.
 */
package client.account.sdk.wechat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import android.os.Build;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.account.data.AccountRecordStore;
import app.account.data.SessionInfo;
import app.account.sdk.login.error.ApiException;
import app.login.core.LoginCallback;
import app.login.core.LoginProcess;
import app.camera.home.StringLookup;

import client.account.sdk.net.base.AccountCallback;

/**
 * wechat-login
 */
public class WeChatLogin {

    /**
     * True once resultReceiver has been registered; it keeps sendAuthRequest from registering the
     * receiver twice.
     */
    public boolean            registered;
    public IWXAPI             wxApi;

    public Activity           activity;
    public LoginCallback      loginCallback;
    public AccountCallback<SessionInfo> resultCallback;
    public LoginProcess       loginProcess;
    public long               lastAuthTime = 0L;
    /**
     * Chooses what resultReceiver does with a code. login sets it to 1024, and with any value
     * other than 1024 or 1025 the code is dropped.
     */
    public int                loginState;

    public WeChatLogin(Activity activity) {
        this.activity = activity;
    }

    public void login(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
        loginState = 1024;  //拉取微信用户信息
        sendAuthRequest();
    }

    /**
     * 取消注册该注册器
     */
    public void unregister() {
        // Only unregisters if sendAuthRequest registered the receiver; exceptions from the call
        // are ignored.
        if (registered) {
            try {
                activity.unregisterReceiver(resultReceiver);
            } catch (Exception e) {
                // 忽略
            }
        }
    }

    public final void sendAuthRequest() {
        if (!registered) {
            IntentFilter intentFilter = new IntentFilter(StringLookup.lookupString(""));
            // From API level 33 the receiver is registered as not exported, so broadcasts from
            // other apps do not reach it.
            if (Build.VERSION.SDK_INT >= 33) {
                activity.registerReceiver(resultReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(resultReceiver, intentFilter);
            }
            registered = true;
        }

        // The API object is created lazily and reused on later requests.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(activity, WeChatRegistry.appId, false);
        }

        final SendAuth.Req req = new SendAuth.Req();
        req.scope = StringLookup.lookupString("");
        req.state = StringLookup.lookupString("");
        wxApi.sendReq(req);
    }

    /**
     * 用于接收微信授权返回结果的广播接收器
     */
    public BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !intent.getAction().equals(StringLookup.lookupString(""))) {
                return;
            }

            String authCode = intent.getStringExtra(StringLookup.lookupString(""));
            // A missing or empty code ends the flow: both callbacks, when set, get -100, and no
            // login is attempted.
            if (TextUtils.isEmpty(authCode)) {
                if (loginCallback != null) {
                    loginCallback.onLoginFailed(-100, StringLookup.lookupString(""));
                }
                if (resultCallback != null) {
                    resultCallback.onError(-100, StringLookup.lookupString(""));
                }
                return;
            }

            long lastTime = lastAuthTime;
            long currMillis = System.currentTimeMillis();

            // 1024: 拉取用户信息, 1025: 直接登录
            if (loginState == 1024) {
                fetchUserInfo(authCode);         //拉取用户信息
            } else if (loginState == 1025) {
                sendResult(authCode);
            }
        }
    };

    /**
     * 使用授权码登录，结果回调给 resultCallback
     */
    public final void sendResult(String authCode) {
        // Passes type 9 and the code, leaving the other slots null; the outcome is delivered to
        // resultCallback.
        AccountRecordStore store = new AccountRecordStore(activity);
        store.login(9, null, authCode, null, null, null, null, resultCallback);
    }

    /**
     * 使用授权码启动登录流程
     */
    public final void fetchUserInfo(String authCode) {
        // An ApiException from creating or initialising the process is caught and printed, not
        // passed to loginCallback.
        try {
            loginProcess = LoginProcess.Factory.create(activity, 9);
            Bundle saved = new Bundle();
            saved.putString(StringLookup.lookupString(""), authCode);
            loginProcess.init(saved, loginCallback);
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }
}
