// Stand-in for the stats SDK's flag store, which is not to be had here: kept in its preferences file.
package app.cache2;

public final class PrefsHelper {
    public static boolean getBoolean(String key, boolean defValue) {
        return StatsPrefs.get().getBoolean("flag_" + key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        StatsPrefs.get().edit().putBoolean("flag_" + key, value).apply();
    }

    public static long getDefaultLong(String key, long defValue) {
        return StatsPrefs.get().getLong("long_" + key, defValue);
    }

    public static void setDefaultLong(String key, long value) {
        StatsPrefs.get().edit().putLong("long_" + key, value).apply();
    }
}
