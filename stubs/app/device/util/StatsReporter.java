// Stand-in for the analytics SDK's splash statistics, which is not to be had here: events go to
// the system log only.
package app.device.util;

import android.util.Log;

public final class StatsReporter {
    public static void sendFirstEvent() {
        Log.i("StatsReporter", "first");
    }

    public static void sendExpose() {
        Log.i("StatsReporter", "expose");
    }

    public static void sendClick() {
        Log.i("StatsReporter", "click");
    }
}
