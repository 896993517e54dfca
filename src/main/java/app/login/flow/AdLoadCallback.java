/*
 * Runs a login through one checkCode request started from doLogin, passing the request's lifecycle
 * on to a LoginCallback; init and onActivityResult only hand off to BaseLogin. A successful record
 * is saved on the host context before listeners hear of it, and failures carry the request's own
 * error code.
 */
package app.login.flow;

import android.content.Intent;
import android.os.Bundle;

import app.account.data.AccountRecord;
import app.camera.home.StringLookup;
import app.login.core.BaseLogin;
import app.login.core.LoginCallback;
import app.login.core.AppContext;
import client.account.sdk.net.base.AccountCallback;

public class AdLoadCallback extends BaseLogin {
    static {
        StringLookup.decode("");
    }

    public AdLoadCallback(AppContext host, int type) {
        super(host, type);
    }

    @Override
    public void init(Bundle data, LoginCallback callback) {
        super.init(data, callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void doLogin(final LoginCallback callback) {
        // Preparation is reported as started and finished before any request goes out, so the
        // listener's prepare phase closes at once.
        if (callback != null) {
            callback.onPrePrepare(type);
            callback.onPrepareFinish();
        }

        RequestHelper requestHelper = new RequestHelper(this.host.getContext());

        AccountCallback<AccountRecord> responseCallback = new AccountCallback<AccountRecord>() {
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

                // onPrepareFinish fires again here, after the call made before the request.
                if (callback != null) {
                    callback.onPrepareFinish();
                    callback.onLoginSuccess(response);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                // The errorCode from the request is passed on unchanged.
                if (callback != null) {
                    callback.onPrepareFinish();
                    callback.onLoginFailed(errorCode, message);
                }
            }

            @Override
            public void onFinish() {

            }
        };
        // One request is made per doLogin call; the null checks on callback let it run without a
        // listener.
        requestHelper.checkCode(StringLookup.decode(""), responseCallback);
    }
}
