package app.login.core;

import android.content.Context;

/** The host of a login that needs no screen of its own. */
public class AccountPrefs extends AppContext {
    public AccountPrefs(Context context) {
        super(context);
    }
}
