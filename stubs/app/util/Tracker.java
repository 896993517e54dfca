// Stand-in for the analytics SDK's page and click tracker, which is not to be had here: events go
// to the system log only.
package app.util;

import android.util.Log;

public final class Tracker {
    private static final String TAG = "Tracker";

    public static void trackPageView(String page, String from) {
        Log.i(TAG, "view " + page + " from " + from);
    }

    public static void trackPageEvent(String event, String page, String value) {
        Log.i(TAG, event + " on " + page + ": " + value);
    }

    public static void trackClick(String target, String page, String from, String value) {
        Log.i(TAG, "click " + target + " on " + page + ": " + value);
    }
}
