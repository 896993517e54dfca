package app.login.flow;

import android.os.Bundle;

import app.account.data.AccountRecord;
import app.camera.home.StringLookup;
import app.http.CommentUpdateManager;
import app.login.core.BaseLogin;
import app.login.core.LoginCallback;
import app.login.core.SessionManager;

public class LoginPrepareTask extends BaseLogin {
    static {
        StringLookup.decode("");
    }

    public LoginPrepareTask(SessionManager host, int loginType) {
        super(host, loginType);
    }

    @Override
    public void prepare(Bundle data, final LoginCallback callback) {
        if (callback != null) {
            callback.onPrePrepare(loginType);
        }

        if (data == null && callback != null) {
            callback.onPrepareFinish();
            return;
        }

        String route = data.getString(StringLookup.decode(""));

        RequestHelper helper = new RequestHelper(host.getContext());
        CommentUpdateManager.Feedback<AccountRecord> callback1 = new CommentUpdateManager.Feedback<AccountRecord>() {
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
                    callback.onLoginSuccess(response);
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (callback != null) {
                    callback.onLoginFailed(-101, message);
                }
            }

            @Override
            public void onFinish() {
            }
        };
        helper.sendRequest(route, StringLookup.decode(""), callback1);
    }

    @Override
    public void startPrepare(LoginCallback callback) {

    }
}
