// Stand-in for the ad guard SDK, which is not to be had here: it keeps the settings class it is
// handed and guards no ad.
package app.gate;

import android.app.Application;

public final class Guard {
    public static Class<? extends DefaultSettings> settingsClass;

    public static void initAds(Application application, Class<? extends DefaultSettings> settings) {
        settingsClass = settings;
    }
}
