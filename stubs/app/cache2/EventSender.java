// Stand-in for the stats SDK's event sink, which is not to be had here: events go to the stats manager's uploader.
package app.cache2;

import android.os.Bundle;

import app.analytics.StatsManager;

public final class EventSender {
    public static void send(String name, int id, int duration, String version, String channel, Bundle extras,
                            long time, boolean persistent, boolean urgent, int category) {
        StatsManager.getInstance().report(name, id, extras, duration, category, time, urgent, persistent, version, channel);
    }
}
