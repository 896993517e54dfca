package app.util;

import app.broadcast.ConfigFacade;

/// How long the splash shows at least: "splash_duration" in the remote config, 1500 ms unless set.
public final class SplashConfig {
    public static long getDuration() {
        return ConfigFacade.getLong("splash_duration", 1500L);
    }
}
