/*
 * Logs in from a token found in the init bundle. init reads the token, sends it through
 * RequestHelper.sendCode with the fixed value 9, and maps the request callbacks onto
 * LoginCallback, saving the account on success. Failures pass errorCode and failMsg through
 * unchanged. doLogin is empty, so all work happens in init.
 */
package app.login.flow;

import android.os.Bundle;

import app.account.data.AccountRecord;
import app.camera.home.StringLookup;
import app.login.core.BaseLogin;
import app.login.core.LoginCallback;
import app.login.core.AppContext;
import client.account.sdk.net.base.AccountCallback;

public class BundleLoginHandler extends BaseLogin {
  static {
    StringLookup.lookup("");
  }

  public BundleLoginHandler(AppContext host, int type) {
    super(host, type);
  }

  @Override public void doLogin(LoginCallback callback) {

  }

  @Override public void init(Bundle bundle, final LoginCallback callback) {
    if (callback != null) {
      callback.onPrePrepare(type);
    }

    // With a callback present, a null bundle ends prepare at once without any request.
    if (bundle == null && callback != null) {
      callback.onPrepareFinish();
      return;
    }

    String fileToken = bundle.getString(StringLookup.lookup(""));
    RequestHelper requestHelper = new RequestHelper(host.getContext());
    requestHelper.sendCode(fileToken, 9,
      new AccountCallback<AccountRecord>() {
        @Override public void onStart() {
          if (callback != null) {
            callback.onPreLogin(type);
          }
        }

        @Override public void onFinish() {

        }

        @Override public void onError(int errorCode, String failMsg) {
          if (callback != null) {
            // When a callback is present, a failure closes prepare before it is reported, so
            // onPrepareFinish always comes before onLoginFailed.
            callback.onPrepareFinish();
            callback.onLoginFailed(errorCode, failMsg);
          }
        }

        @Override public void onSuccess(AccountRecord accountRecord) {
          accountRecord.save(host.getContext(), true);
          if (callback != null) {
            callback.onPrepareFinish();
            callback.onLoginSuccess(accountRecord);
          }
        }
      });
  }
}
