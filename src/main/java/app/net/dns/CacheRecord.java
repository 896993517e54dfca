package app.net.dns;

import android.content.Context;

import app.account.core.SessionManager.LoginCallbacks.Config;

public class CacheRecord {
    public static <T> Config create(Context context) {
        return new ConnectivityChecker(context);
    }
}
