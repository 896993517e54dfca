/*
 * Opens named SharedPreferences through the application context, falling back to the given context
 * when that is null, in multi-process mode.
 */
package app.prefs.remote;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefsUtil {

    public static final SharedPreferences openPrefs(Context context, String name) {
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        // Mode 4 is Context.MODE_MULTI_PROCESS
        return appContext.getSharedPreferences(name, 4);
    }
}
