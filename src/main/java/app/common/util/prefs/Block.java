/*
 * One shared instance, returned by both getInstance and getPrefs, reads and writes strings and
 * booleans in the private app_settings file.
 */
package app.common.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.cache.page.AppContextHolder;

/** The app's key-value settings, kept in one preferences file. */
public final class Block {
    private static final Block INSTANCE = new Block();

    public static Block getInstance() {
        return INSTANCE;
    }

    public static Block getPrefs() {
        return INSTANCE;
    }

    /**
     * The file is looked up through AppContextHolder on each call, so that holder must have a
     * context before any read or write.
     */
    private SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    /**
     * Null when the key has never been written.
     */
    public String getString(String key) {
        return prefs().getString(key, null);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
