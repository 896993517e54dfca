/*
 * Performs a login from init: one string is taken from the bundle and sent through sendFeedback,
 * and the request's lifecycle is relayed to the LoginCallback. Both outcomes close the prepare
 * phase before reporting the login result, and a success is saved on the host context first;
 * doLogin is left empty.
 */
package app.login.flow;

import android.os.Bundle;

import app.account.data.AccountRecord;
import app.camera.home.StringLookup;
import app.login.core.BaseLogin;
import app.login.core.LoginCallback;
import app.login.core.AppContext;
import client.account.sdk.net.base.AccountCallback;

public class PasswordLoginPrepareTask extends BaseLogin {
    static {
        StringLookup.decode("");
    }

    public PasswordLoginPrepareTask(AppContext host, int type) {
        super(host, type);
    }

    @Override
    public void init(Bundle data, final LoginCallback callback) {
        if (callback != null) {
            callback.onPrePrepare(type);
        }

        // A missing bundle closes preparation and skips the request.
        if (data == null && callback != null) {
            callback.onPrepareFinish();
            return;
        }

        String auth = data.getString(StringLookup.decode(""));

        RequestHelper helper = new RequestHelper(host.getContext());
        helper.sendFeedback(auth, StringLookup.decode(""), new AccountCallback<AccountRecord>() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onPreLogin(type);
                }
            }

            @Override
            public void onSuccess(AccountRecord response) {
                // 保存账号
                response.save(host.getContext(), true);

                // onPrepareFinish comes before onLoginSuccess, so the prepare phase ends before
                // the result arrives.
                if (callback != null) {
                    callback.onPrepareFinish();
                    callback.onLoginSuccess(response);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (callback != null) {
                    callback.onPrepareFinish();
                    // Any failure maps to -101, keeping only the message.
                    callback.onLoginFailed(-101, message);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Nothing happens here; init already sends the request.
     */
    @Override
    public void doLogin(LoginCallback callback) {

    }
}
