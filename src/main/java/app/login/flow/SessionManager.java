/*
 * Handles logins that reuse a stored account or values kept from the init bundle. init stores the
 * bundle in savedBundle before delegating to the base class. doLogin later reads two values from
 * it, calls sendAuth and stores the returned record in account. login and loginInternal send a
 * verify code through update for that account, loading it from AccountDbHelper when none is held
 * yet. Each path reports onPrePrepare, then onPreLogin when the request starts, then
 * onPrepareFinish with success or failure, except the one error case in doLogin that leaves
 * prepare open.
 */
package app.login.flow;

import android.content.Intent;
import android.os.Bundle;

import app.account.AccountSdk;
import app.account.data.AccountRecord;
import app.account.data2.AccountDbHelper;
import app.camera.home.StringLookup;
import app.login.core.BaseLogin;
import app.login.core.LoginCallback;
import app.login.core.AppContext;
import client.account.sdk.net.base.AccountCallback;

public class SessionManager extends BaseLogin {
  /**
   * Shared across calls: doLogin sets it on success, and loginInternal loads it from the database
   * only while it is still null.
   */
  public AccountRecord account;
  /**
   * Set only by init; doLogin reads it, so init must run first for doLogin to have values to send.
   */
  public Bundle savedBundle;

  static {
    StringLookup.lookup("");
  }

  public SessionManager(AppContext host, int type) {
    super(host, type);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override public void init(Bundle bundle, LoginCallback callback) {
    this.savedBundle = bundle;
    super.init(bundle, callback);
  }

  @Override public void login(String verifyCode, final LoginCallback callback) {
    loginInternal(verifyCode, false, callback);
  }

  /**
   * When isLight is true, the returned record is not saved locally; login always passes false, so
   * only direct callers can request a light update.
   */
  public void loginInternal(String verifyCode, final boolean isLight, final LoginCallback callback) {
    if (callback != null) {
      callback.onPrePrepare(type);
    }

    // The database is queried only once; a record already held, such as one set by doLogin, is
    // reused as is.
    if (account == null) {
      account = AccountDbHelper.queryAccount(host.getContext());
    }
    RequestHelper requestHelper = new RequestHelper(host.getContext());
    requestHelper.update(account, verifyCode, isLight, type,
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
            callback.onPrepareFinish();
            callback.onLoginFailed(errorCode, failMsg);
          }
        }

        @Override public void onSuccess(AccountRecord accountRecord) {
          if (!isLight) {
            accountRecord.save(host.getContext(), true);
          }
          if (callback != null) {
            callback.onPrepareFinish();
            callback.onLoginSuccess(accountRecord);
          }
        }
      });
  }

  /**
   * Logs in again with the values kept from the bundle given to prepare.
   */
  @Override public void doLogin(final LoginCallback callback) {
    if (callback != null) {
      callback.onPrePrepare(type);
    }

    // With a callback, a bundle that was never set or was null ends prepare here without any
    // request.
    if (savedBundle == null && callback != null) {
      callback.onPrepareFinish();
      return;
    }
    String accountId = savedBundle.getString(StringLookup.lookup(""));
    String pwd = savedBundle.getString(StringLookup.lookup(""));
    RequestHelper requestHelper = new RequestHelper(host.getContext());
    requestHelper.sendAuth(accountId, type, StringLookup.lookup(""), pwd,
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
            // login type 7 with error 40004 keeps the prepare state open
            if (type == 7 && errorCode == 40004) {
              callback.onLoginFailed(errorCode, failMsg);
            } else {
              // All other failures close prepare before reporting.
              callback.onPrepareFinish();
              callback.onLoginFailed(errorCode, failMsg);
            }
          }
        }

        @Override public void onSuccess(AccountRecord accountRecord) {
          // Stored before the debug check so later loginInternal calls update this record instead
          // of querying the database.
          account = accountRecord;
          // Unlike the other paths, the record is saved only in debug mode; otherwise it is kept
          // in account and handed to the callback but not saved here.
          if (AccountSdk.isDebugMode()) {
            accountRecord.save(host.getContext(), true);
          }
          if (callback != null) {
            callback.onPrepareFinish();
            callback.onLoginSuccess(accountRecord);
          }
        }
      });
  }
}
