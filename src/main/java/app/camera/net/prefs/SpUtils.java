/*
 * Reads and writes int and long values in a private preferences file named by each call, opening
 * that file through the given Context every time.
 */
package app.camera.net.prefs;

import android.content.Context;

/// Numbers kept in a named preferences file.
public final class SpUtils {
    /**
     * apply() updates the in-memory copy at once and writes to disk in the background, so a read
     * right after sees the new value.
     */
    public static void putInt(String file, Context context, String key, int value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static void putLong(String file, Context context, String key, long value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    /**
     * defValue comes back only when the key is absent from the file.
     */
    public static int getInt(String file, Context context, String key, int defValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static long getLong(String file, Context context, String key, long defValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getLong(key, defValue);
    }

    /** Drops the key from the file. */
    public static void putContext(String file, Context context, String key) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().remove(key).apply();
    }
}
