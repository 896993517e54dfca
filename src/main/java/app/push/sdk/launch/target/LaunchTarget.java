package app.push.sdk.launch.target;

import app.push.notify.TrampolineActivity;

/** The screen a tapped push notification opens. */
public final class LaunchTarget {
    public static Class<?> activityClass() {
        return TrampolineActivity.class;
    }
}
