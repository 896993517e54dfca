/*
 * Receives the stages of a login: prepare start and finish, login start, then failure or success.
 */
package app.login.core;

import app.account.data.AccountRecord;

public interface LoginCallback {

    void onPreLogin(int loginType);

    void onLoginFailed(int errorCode, String message);

    void onLoginSuccess(AccountRecord account);

    void onPrePrepare(int loginType);
    void onPrepareFinish();
}
