package app.location;

import android.content.Context;

import app.core.stats.event.EventReporter;
import app.netstats.VersionedAppInfo;

/** Reports the app's state on a device event (screen on, back online), with its version. */
public final class GpsTask {
    public static void reportEvent(Context context, VersionedAppInfo appInfo, String reason) {
        EventReporter.report(reason, appInfo == null ? null : appInfo.getVersionName());
    }
}
