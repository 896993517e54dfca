/*
 * Completes a login from a token carried in the init bundle. init reads the token, passes it to
 * RequestHelper.bind and turns the bind callbacks into LoginCallback events, saving the returned
 * account on success. Activity results go to the base class first, then to the optional
 * connectivityChecker. doLogin does nothing, so all the work happens in init.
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

public class ActivityResultLoginHandler extends BaseLogin {
  /**
   * Optional; while it is null, activity results reach only the base class.
   */
  public ConnectivityChecker connectivityChecker;

  static {
    StringLookup.lookup("");
  }

  public ActivityResultLoginHandler(AppContext host, int type) {
    super(host, type);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (connectivityChecker != null) {
      connectivityChecker.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override public void init(Bundle bundle, final LoginCallback callback) {
    if (callback != null) {
      callback.onPrePrepare(type);
    }

    // With a callback present, a null bundle ends the prepare phase here and no request is sent.
    if (bundle == null && callback != null) {
      callback.onPrepareFinish();
      return;
    }

    String token = bundle.getString(StringLookup.lookup(""));
    RequestHelper requestHelper = new RequestHelper(host.getContext());
    requestHelper.bind(token, StringLookup.lookup(""), new AccountCallback<AccountRecord>() {
      @Override public void onStart() {
        if (callback != null) {
          callback.onPreLogin(type);
        }
      }

      @Override public void onFinish() {

      }

      // The errorCode and failMsg received here are not passed on; the callback gets -1 and a
      // looked-up message instead, after prepare is closed.
      @Override public void onError(int errorCode, String failMsg) {
        if (callback != null) {
          callback.onPrepareFinish();
          callback.onLoginFailed(-1, StringLookup.lookup(""));
        }
      }

      @Override public void onSuccess(AccountRecord accountRecord) {
        // Saving happens before onPrepareFinish and onLoginSuccess, so the callback runs after the
        // record is stored.
        accountRecord.save(host.getContext(), true);
        if (callback != null) {
          callback.onPrepareFinish();
          callback.onLoginSuccess(accountRecord);
        }
      }
    });
  }

  @Override public void doLogin(LoginCallback callback) {

  }
}
