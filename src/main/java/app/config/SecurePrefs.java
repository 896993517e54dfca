/*
 * Lazily creates one instance under a lock and reads strings from the private ad_settings file,
 * giving null for absent keys.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;

/** The ad settings the app keeps for the mediation SDK's user segment. */
public final class SecurePrefs {
    private static SecurePrefs instance;
    private final SharedPreferences prefs;

    private SecurePrefs(Context context) {
        // The application context is used, so no activity that is passed in is held. Contexts
        // passed to later calls are ignored.
        prefs = context.getApplicationContext().getSharedPreferences("ad_settings", Context.MODE_PRIVATE);
    }

    public static synchronized SecurePrefs getInstance(Context context) {
        if (instance == null) {
            instance = new SecurePrefs(context);
        }
        return instance;
    }

    public String readValue(String key) {
        return prefs.getString(key, null);
    }
}
