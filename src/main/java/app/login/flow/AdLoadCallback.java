package app.login.flow;

import android.content.Intent;
import android.os.Bundle;

import app.account.data.AccountRecord;
import app.camera.home.StringLookup;
import app.http.CommentUpdateManager;
import app.login.core.BaseLogin;
import app.login.core.LoginCallback;
import app.login.core.SessionManager;

public class AdLoadCallback extends BaseLogin {
    static {
        StringLookup.decode("");
    }

    public AdLoadCallback(SessionManager host, int loginType) {
        super(host, loginType);
    }

    @Override
    public void prepare(Bundle data, LoginCallback callback) {
        super.prepare(data, callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void startPrepare(final LoginCallback callback) {
        if (callback != null) {
            callback.onPrePrepare(loginType);
            callback.onPrepareFinish();
        }

        RequestHelper requestHelper = new RequestHelper(this.host.getContext());

        CommentUpdateManager.Feedback<AccountRecord> responseCallback = new CommentUpdateManager.Feedback<AccountRecord>() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onPreLogin(loginType);
                }
            }

            @Override
            public void onSuccess(AccountRecord response) {
                // 保存账号
                response.save(host.getContext(), true);

                if (callback != null) {
                    callback.onPrepareFinish();
                    callback.onLoginSuccess(response);
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (callback != null) {
                    callback.onPrepareFinish();
                    callback.onLoginFailed(errorCode, message);
                }
            }

            @Override
            public void onFinish() {

            }
        };
        requestHelper.sendText(StringLookup.decode(""), responseCallback);
    }
}
