/*
 * Supplies a skeletal login flow: the constructor keeps the host and numeric type, init hands off
 * to start, and start calls the subclass's doLogin. A subclass therefore only has to supply
 * doLogin, while login and onActivityResult do nothing unless overridden.
 */
package app.login.core;

import android.content.Intent;
import android.os.Bundle;
import app.account.AccountSdk;

public abstract class BaseLogin implements LoginProcess {

    public int type;
    public AppContext host;

    public BaseLogin(AppContext host, int type) {
        this.host = host;
        this.type = type;
        if (AccountSdk.getCookieProvider() != null) {
            new Bundle();
        }
    }

    @Override
    public void login(String username, LoginCallback loginCallback) {
        // NO OP
    }

    @Override
    public void init(Bundle param, LoginCallback loginCallback) {
        start(loginCallback);
    }

    @Override
    public void start(LoginCallback loginCallback) {
        doLogin(loginCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // NO OP
    }

    public abstract void doLogin(LoginCallback loginCallback);

}
