/*
 * Reads config-service values from the app's default shared preferences.
 */
package app.telemetry;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The config service's settings kept on the device.
 */
public final class PrefsHelper {
    public static final PrefsHelper INSTANCE = new PrefsHelper();

    public static long getLong(Context context, String key, long defaultValue) {
        // Returns the default when the key is absent. A stored non-long value makes getLong throw
        // ClassCastException.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, defaultValue);
    }
}
