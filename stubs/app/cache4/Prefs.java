// Stand-in for the crash-report SDK's own settings (see app/cache4/CrashCore), kept in preferences.
package app.cache4;

import android.content.Context;
import android.content.SharedPreferences;

public final class Prefs {
    private Prefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("crash_core", Context.MODE_PRIVATE);
    }

    /** A start of the app: its time and the count of starts, which a crash report reads. */
    static void recordStart(Context context) {
        prefs(context).edit().putLong("start", System.currentTimeMillis())
                .putInt("sessions", getSessionCount(context) + 1).apply();
    }

    public static String getStringValue(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static int getIntValue(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    public static int getSessionCount(Context context) {
        return prefs(context).getInt("sessions", 0);
    }

    public static long getStartTime(Context context) {
        return prefs(context).getLong("start", 0L);
    }

    public static void setUploading(Context context, boolean uploading) {
        prefs(context).edit().putBoolean("uploading", uploading).apply();
    }

    public static void clearCrashState(Context context) {
        prefs(context).edit().remove("uploading").apply();
    }

    public static void resetCrashState(Context context) {
        clearCrashState(context);
    }
}
