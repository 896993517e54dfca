/*
 * Writes info-level lines under one tag, formatted as "category event: detail" or "event:
 * properties".
 */
package app.logging2;

import android.util.Log;

/// Writes the hot-fix load events to the log.
public final class CacheCleaner {
    private static final String TAG = "PatchLoad";

    public static void log(String category, String event, String detail) {
        Log.i(TAG, category + " " + event + ": " + detail);
    }

    public static void logProperties(String event, String properties) {
        Log.i(TAG, event + ": " + properties);
    }
}
