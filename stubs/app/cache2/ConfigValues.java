// Stand-in for the stats SDK's stored values, which are not to be had here: kept in its preferences file.
package app.cache2;

public final class ConfigValues {
    public static boolean isEnabled() {
        return StatsPrefs.get().getBoolean("enabled", true);
    }

    public static void setEnabled(boolean enabled) {
        StatsPrefs.get().edit().putBoolean("enabled", enabled).apply();
    }

    public static int getStoredInt() {
        return StatsPrefs.get().getInt("version", 0);
    }

    public static void setStoredInt(int value) {
        StatsPrefs.get().edit().putInt("version", value).apply();
    }

    public static long getStoredLong() {
        return StatsPrefs.get().getLong("report_time", 0L);
    }

    public static void setStoredLong(long value) {
        StatsPrefs.get().edit().putLong("report_time", value).apply();
    }

    public static long getStoredTime() {
        return StatsPrefs.get().getLong("use_time", 0L);
    }

    public static void setStoredTime(long value) {
        StatsPrefs.get().edit().putLong("use_time", value).apply();
    }
}
