// Stand-in for the analytics SDK's tracker set-up, which is not to be had here: it keeps the
// tracker configuration and app info it is handed and starts the app's stats pipeline on the
// tracker class (NetStatsInit), which sends what it gathers. An app's extras provider extends it.
package app.version;

import android.app.Application;
import android.os.Bundle;

import app.netstats.NetStatsInit;
import app.tracking.identity.event.logger.EventLogger;
import app.tracking.identity.model.Priority;
import sdk.version.core.tracker.Tracker;

public class EventTrackerProvider {
    /** Where an app adds fields of its own to each event's extras; the SDK adds none. */
    public void addExtras(Bundle extras) {
    }

    public static Class<?> trackerClass;
    public static Object info;

    public static void init(Application application, Class<?> tracker) {
        trackerClass = tracker;
        NetStatsInit.initialize(application, tracker.asSubclass(BaseVersionInfo.class));
    }

    public static void setInfo(Object appInfo) {
        info = appInfo;
    }

    /** How queued events go out: gathered into batches, or one at a time. */
    public enum UploadMode { BATCH, SINGLE }

    /** A tracker told of connection errors. */
    public interface ConnectionErrorListener extends Tracker {
    }

    /** The event logger of the stats SDK for the given event name. */
    public static EventLogger getEventLogger(String name) {
        return new EventLogger(name, Priority.DEFAULT.ordinal(), false, true);
    }

    public static EventLogger create(String name) {
        return getEventLogger(name);
    }
}
