/*
 * Thin wrappers over Android SharedPreferences, where key names the private preferences file and
 * name names the entry. putLong uses apply, so the write reaches disk asynchronously, and getLong
 * returns defValue when the entry is absent.
 */
package app.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    public static SharedPreferences getPrefs(Context context, String key) {
        return context.getSharedPreferences(key, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(Context context, String key) {
        return getPrefs(context, key).edit();
    }

    public static void putLong(String key, Context context, String name, long value) {
        getEditor(context, key).putLong(name, value).apply();
    }

    public static long getLong(String key, Context context, String name, long defValue) {
        return getPrefs(context, key).getLong(name, defValue);
    }
}
