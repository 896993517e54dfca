// Stand-in for the analytics SDK's tracker set-up, which is not to be had here: it keeps the
// tracker configuration and app info it is handed and sends nothing.
package app.version;

import android.app.Application;

public final class EventTrackerProvider {
    public static Class<?> trackerClass;
    public static Object info;

    public static void init(Application application, Class<?> tracker) {
        trackerClass = tracker;
    }

    public static void setInfo(Object appInfo) {
        info = appInfo;
    }
}
