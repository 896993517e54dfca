// Stand-in for the analytics SDK's start-up, which is not to be had here: it records that it was
// started and sends nothing.
package app.core.util.analytics;

import android.content.Context;

public final class EventTracker {
    public static volatile boolean started;

    public static void init(Context context) {
        started = true;
    }
}
