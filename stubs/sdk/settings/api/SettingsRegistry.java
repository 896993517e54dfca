// Stand-in for the settings SDK, which is not to be had here: it keeps what it is handed and
// fetches no settings.
package sdk.settings.api;

import java.util.ArrayList;
import java.util.List;

public final class SettingsRegistry {
    public static Object tracker;
    public static final List<AppSettings> listeners = new ArrayList<>();

    public static void setTracker(Object eventTracker) {
        tracker = eventTracker;
    }

    public static synchronized void addListener(AppSettings settings) {
        listeners.add(settings);
    }
}
