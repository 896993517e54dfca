// Stand-in for the analytics SDK's event log, which is not to be had here: events go to the
// system log only.
package app.ui.lanrotra.analytics;

import android.util.Log;

public final class EventLogger {
    public static void logEvent(String name, String page, String value) {
        Log.i("EventLogger", name + " " + page + " " + value);
    }
}
