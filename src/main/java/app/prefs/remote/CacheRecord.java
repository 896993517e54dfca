/*
 * Static helpers that read and write named preference files. Each call opens the file through
 * SharedPrefsUtil.openPrefs and does one operation. Every write ends in apply(), so the change
 * lands in memory at once and reaches disk in the background without reporting failure. putAll and
 * putBundle write many keys through one editor and a single apply. Both share put, which picks the
 * setter from each value's runtime type.
 */
package app.prefs.remote;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Map;
import java.util.Set;

/** The preference files that PrefsService serves, read and written in its own process. */
public final class CacheRecord {
    private CacheRecord() {
    }

    private static SharedPreferences prefs(Context context, String name) {
        return SharedPrefsUtil.openPrefs(context, name);
    }

    /**
     * Removes every key in the named file in one apply.
     */
    public static void clear(Context context, String name) {
        prefs(context, name).edit().clear().apply();
    }

    public static boolean contains(Context context, String name, String key) {
        return prefs(context, name).contains(key);
    }

    public static Map<String, ?> getAll(Context context, String name) {
        return prefs(context, name).getAll();
    }

    public static boolean getBoolean(Context context, String name, String key, boolean defValue) {
        return prefs(context, name).getBoolean(key, defValue);
    }

    public static float getFloat(Context context, String name, String key, float defValue) {
        return prefs(context, name).getFloat(key, defValue);
    }

    /**
     * The typed getters return the default only when the key is missing.
     */
    public static int getInt(Context context, String name, String key, int defValue) {
        return prefs(context, name).getInt(key, defValue);
    }

    public static long getLong(Context context, String name, String key, long defValue) {
        return prefs(context, name).getLong(key, defValue);
    }

    public static String getString(Context context, String name, String key, String defValue) {
        return prefs(context, name).getString(key, defValue);
    }

    /**
     * The default is null, so a missing key gives null rather than an empty set.
     */
    public static Set<String> getStringSet(Context context, String name, String key) {
        return prefs(context, name).getStringSet(key, null);
    }

    // Values of the types preferences hold are written; others are left out.
    public static void putAll(Context context, String name, Map<String, ?> values) {
        // One editor for all entries means the whole map is written as one apply. An empty map
        // applies no change.
        SharedPreferences.Editor editor = prefs(context, name).edit();
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            put(editor, entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    public static void putBundle(Context context, String name, Bundle bundle) {
        SharedPreferences.Editor editor = prefs(context, name).edit();
        // bundle.get returns the boxed value, so Bundle values such as arrays or Parcelables match
        // none of put's checks and are dropped.
        for (String key : bundle.keySet()) {
            put(editor, key, bundle.get(key));
        }
        editor.apply();
    }

    /**
     * A Set is cast unchecked to Set<String>. A null value matches no branch, so it is skipped,
     * not removed.
     */
    @SuppressWarnings("unchecked")
    private static void put(SharedPreferences.Editor editor, String key, Object value) {
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        }
    }

    public static void putBoolean(Context context, String name, String key, boolean value) {
        prefs(context, name).edit().putBoolean(key, value).apply();
    }

    public static void putFloat(Context context, String name, String key, float value) {
        prefs(context, name).edit().putFloat(key, value).apply();
    }

    public static void putInt(Context context, String name, String key, int value) {
        prefs(context, name).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String name, String key, long value) {
        prefs(context, name).edit().putLong(key, value).apply();
    }

    public static void putString(Context context, String name, String key, String value) {
        prefs(context, name).edit().putString(key, value).apply();
    }

    public static void putStringSet(Context context, String name, String key, Set<String> values) {
        prefs(context, name).edit().putStringSet(key, values).apply();
    }

    /**
     * Deletes one key; clear deletes them all.
     */
    public static void remove(Context context, String name, String key) {
        prefs(context, name).edit().remove(key).apply();
    }
}
