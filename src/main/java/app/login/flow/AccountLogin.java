/*
 * Logs in through RequestHelper by one of three paths. init stores the Bundle, and BaseLogin's
 * chain reaches doLogin, which tries a username and password first and then a phone number;
 * login(username) instead sends an update of the stored or database-loaded record. Each path wraps
 * the caller's LoginCallback in an AccountCallback that reports onPreLogin at start, then
 * onPrepareFinish followed by either onLoginFailed or onLoginSuccess. On success a path may save
 * the record with the host context, and the account path keeps the returned record in the record
 * field.
 */
package app.login.flow;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import app.login.core.AppContext;
import app.login.core.BaseLogin;
import app.login.core.LoginCallback;
import app.account.data.AccountRecord;
import app.account.data2.AccountDbHelper;
import app.camera.home.StringLookup;
import client.account.sdk.net.base.AccountCallback;

public class AccountLogin extends BaseLogin {


    /**
     * Set by init before start runs; if start is called without init, the field is null and
     * doLogin ends right after onPrepareFinish.
     */
    public Bundle bundle;
    /**
     * Loaded lazily from AccountDbHelper in loginInternal, or replaced by the result of a
     * successful account login; it is sent with each update request.
     */
    public AccountRecord record;

    static {
        StringLookup.lookupString("");
    }


    public AccountLogin(AppContext host, int type) {
        super(host, type);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void login(String username, LoginCallback listener) {
        // Passes register as false, so a successful update also saves the record.
        loginInternal(username, false, listener);
    }


    @Override
    public void init(Bundle param, LoginCallback loginCallback) {
        // Stored before super.init, because super.init runs start and then doLogin, which reads
        // this bundle.
        this.bundle = param;
        super.init(param, loginCallback);
    }

    /**
     * Reports onPrePrepare, loads the record if none is held, then submits an update; the register
     * flag is sent with the request and, when true, skips saving the record on success.
     */
    public void loginInternal(String username, boolean register, LoginCallback loginCallback) {
        int type = this.type;
        if (loginCallback != null) {
            loginCallback.onPrePrepare(type);
        }
        // Queried only while no record is held, so a record from an earlier account login takes
        // precedence over the database.
        if (record == null) {
            record = AccountDbHelper.queryAccount(host.getContext());
        }
        RequestHelper request = new RequestHelper(host.getContext());
        AccountCallback<AccountRecord> callback2 = new AccountCallback<AccountRecord>() {

            @Override
            public void onStart() {
                LoginCallback callback = loginCallback;
                if (callback != null) {
                    callback.onPreLogin(getLoginTypeCode(AccountLogin.this));
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                LoginCallback callback = loginCallback;
                if (callback != null) {
                    // onPrepareFinish comes before onLoginFailed, so the caller can leave its
                    // preparing state before handling the failure.
                    callback.onPrepareFinish();
                    loginCallback.onLoginFailed(errorCode, message);
                }
            }

            @Override
            public void onSuccess(AccountRecord record) {
                // The record parameter shadows the field; it is saved here but not stored in the
                // record field.
                if (!register) {
                    record.save(AccountLogin.getHostView(AccountLogin.this).getContext(), true);
                }
                LoginCallback callback = loginCallback;
                if (callback != null) {
                    callback.onPrepareFinish();
                    loginCallback.onLoginSuccess(record);
                }
            }

            @Override
            public void onFinish() {

            }
        };
        request.update(
                record,
                username,
                register,
                type,
                callback2
        );
    }

    @Override
    public void doLogin(LoginCallback callback) {
        if (callback != null) {
            callback.onPrePrepare(type);
        }
        // Without a bundle the flow ends after onPrepareFinish, and no login callback follows.
        if (bundle == null) {
            if (callback != null) {
                callback.onPrepareFinish();
            }
            return;
        }

        String username = bundle.getString(StringLookup.lookupString(""));
        String password = bundle.getString(StringLookup.lookupString(""));
        // When both a username and a phone number are present, only the account path runs.
        if (!TextUtils.isEmpty(username)) {
            loginByAccount(username, password, callback);
            return;
        }

        String phoneNumber = bundle.getString(StringLookup.lookupString(""));
        boolean isRemember = bundle.getBoolean(StringLookup.lookupString(""));
        // When neither value is present, onPrePrepare has fired but no further callback follows.
        if (!TextUtils.isEmpty(phoneNumber)) {
            loginByPhone(phoneNumber, isRemember, callback);
        }
    }

    /**
     * Sends the username, type, a looked-up string and the password through submit; on success the
     * returned record replaces the record field, so a later login(username) updates that record.
     */
    public final void loginByAccount(String username, String password, LoginCallback callback) {
        RequestHelper request = new RequestHelper(host.getContext());
        int type = this.type;
        AccountCallback<AccountRecord> callback2 = new AccountCallback<AccountRecord>() {
            @Override
            public void onStart() {
                if (null != callback) {
                    callback.onPreLogin(getLoginType(AccountLogin.this));
                }
            }

            @Override
            public void onError(int ret, String msg) {
                if (null != callback) {
                    callback.onPrepareFinish();
                    callback.onLoginFailed(ret, msg);
                }
            }

            @Override
            public void onSuccess(AccountRecord record) {
                AccountLogin.setRecord(AccountLogin.this, record);
                if (null != callback) {
                    callback.onPrepareFinish();
                    callback.onLoginSuccess(record);
                }
            }

            @Override
            public void onFinish() {

            }
        };
        request.submit(
                username,
                type,
                StringLookup.lookupString(""),
                password,
                callback2
        );
    }

    /**
     * Queries by phone number with the remember flag; as in loginInternal, the record is saved
     * only when the flag is false.
     */
    public final void loginByPhone(String phoneNumber, boolean isRemember, LoginCallback callback) {
        RequestHelper request = new RequestHelper(host.getContext());
        int type = this.type;
        AccountCallback<AccountRecord> callback2 = new AccountCallback<AccountRecord>() {
            @Override
            public void onStart() {
                if (null != callback) {
                    callback.onPreLogin(getTypeOf(AccountLogin.this));
                }
            }

            @Override
            public void onError(int ret, String msg) {
                if (null != callback) {
                    callback.onPrepareFinish();
                    callback.onLoginFailed(ret, msg);
                }
            }

            @Override
            public void onSuccess(AccountRecord record) {
                if (!isRemember) {
                    record.save(AccountLogin.getHostOf(AccountLogin.this).getContext(), true);
                }
                if (null != callback) {
                    callback.onPrepareFinish();
                    callback.onLoginSuccess(record);
                }

            }

            @Override
            public void onFinish() {

            }
        };
        request.query(
                phoneNumber,
                isRemember,
                type,
                StringLookup.lookupString(""),
                callback2
        );
    }

    /**
     * The static accessors below return the type or host field under different names for use by
     * the anonymous callbacks.
     */
    public static int getLoginType(AccountLogin accountLogin) {
        return accountLogin.type;
    }

    public static AppContext getHostOf(AccountLogin accountLogin) {
        return accountLogin.host;
    }

    public static int getTypeOf(AccountLogin accountLogin) {
        return accountLogin.type;
    }

    public static AccountRecord setRecord(AccountLogin accountLogin, AccountRecord accountRecord) {
        accountLogin.record = accountRecord;
        return accountRecord;
    }

    public static AppContext getHostView(AccountLogin accountLogin) {
        return accountLogin.host;
    }

    public static int getLoginTypeCode(AccountLogin accountLogin) {
        return accountLogin.type;
    }
}
