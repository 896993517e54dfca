package app.login.flow;

import android.os.Bundle;

import app.account.data.AccountRecord;
import app.camera.home.StringLookup;
import app.login.core.BaseLogin;
import app.login.core.LoginCallback;
import app.login.core.LoginHost;
import app.net.dns.LoginCallbacks;

public class BundleLoginHandler extends BaseLogin {
  static {
    StringLookup.lookup("");
  }

  public BundleLoginHandler(LoginHost host, int loginType) {
    super(host, loginType);
  }

  @Override public void restoreLogin(LoginCallback callback) {

  }

  @Override public void prepare(Bundle bundle, final LoginCallback callback) {
    if (callback != null) {
      callback.onPrePrepare(loginType);
    }

    if (bundle == null && callback != null) {
      callback.onPrepareFinish();
      return;
    }

    String fileToken = bundle.getString(StringLookup.lookup(""));
    RequestHelper requestHelper = new RequestHelper(host.getContext());
    requestHelper.loginWithToken(fileToken, 9,
      new LoginCallbacks.AccountCallback<AccountRecord>() {
        @Override public void onStart() {
          if (callback != null) {
            callback.onPreLogin(loginType);
          }
        }

        @Override public void onFinish() {

        }

        @Override public void onFailure(int errorCode, String failMsg) {
          if (callback != null) {
            callback.onPrepareFinish();
            callback.onLoginFailed(errorCode, failMsg);
          }
        }

        @Override public void onSuccess(AccountRecord accountRecord) {
          accountRecord.saveAccount(host.getContext(), true);
          if (callback != null) {
            callback.onPrepareFinish();
            callback.onLoginSuccess(accountRecord);
          }
        }
      });
  }
}
