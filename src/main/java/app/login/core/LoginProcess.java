/*
 * Defines the steps of a login flow and a factory that picks an implementation by integer type.
 * Factory.create wraps the Android Context in an ActivityHost for type 11 and in an AccountPrefs
 * for every other type. createLogin then checks the type with RequestUtils.isValidType, throwing
 * ApiException if the check fails, and maps each known type to its flow class.
 */
package app.login.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import app.login.flow.AccountLogin;
import app.login.flow.ActivityResultLoginHandler;
import app.login.flow.BundleLoginHandler;
import app.login.flow.LoginPrepareTask;
import app.login.flow.PasswordLoginPrepareTask;
import app.login.flow.SessionManager;
import app.login.flow.AdLoadCallback;
import app.login.flow.SmsLoginPrepareTask;
import app.account.sdk.login.error.ApiException;
import app.sdk.core.RequestUtils;
import app.camera.home.StringLookup;

public interface LoginProcess {

    // 登录流程
    void login(String username, LoginCallback loginCallback);
    void start(LoginCallback loginCallback);
    void init(Bundle param, LoginCallback loginCallback);
    void onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        public static LoginProcess create(Context hostContext, int type) throws ApiException {
            AppContext host;
            // Type 11 is the only type given an ActivityHost; createLogin maps the same type to
            // AdLoadCallback.
            if (type == 11) {
                host = new ActivityHost(hostContext);
            } else {
                host = new AccountPrefs(hostContext);
            }
            LoginProcess flow = createLogin(host, type);
            return flow;
        }

        public static LoginProcess createLogin(AppContext host, int type) throws ApiException {
            // Validation runs before the switch, so a rejected type throws, while a type that
            // passes the check but has no case below returns null from default; callers must
            // handle a null flow.
            if (!RequestUtils.isValidType(type)) {
                throw new ApiException(type, StringLookup.lookupString(""));
            }
            switch (type) {

                case 7:
                    return new SessionManager(host, type);

                case 8:
                    return new AccountLogin(host, type);

                case 15:
                    return new ActivityResultLoginHandler(host, type);

                case 12:
                    return new SmsLoginPrepareTask(host, type);

                case 9:
                    return new BundleLoginHandler(host, type);

                case 11:
                    return new AdLoadCallback(host, type);

                case 14:
                    return new PasswordLoginPrepareTask(host, type);

                case 3:
                    return new LoginPrepareTask(host, type);

                default:
                    return null;
            }
        }
    }
}
