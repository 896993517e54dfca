package app.config.base;

import android.content.SharedPreferences;

import app.cache.page.AppContextHolder;

/// The install's own record of ids and times, kept in its preferences file.
public final class PrefsCache {
    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("prefs_cache", 0);
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
