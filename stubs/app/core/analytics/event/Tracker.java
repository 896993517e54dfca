// Stand-in for the analytics SDK's log tracker, which is not to be had here: entries go to the
// system log only.
package app.core.analytics.event;

import android.util.Log;

public final class Tracker {
    public static void logEvent(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }
}
