package app.init.core.cache.support;

import android.content.Context;
import android.preference.PreferenceManager;

/** The second store of the ad settings: the app's default preferences. */
public final class PrefsFallback {
    private PrefsFallback() {
    }

    public static String readFallback(Context context, String name) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(name, null);
    }
}
