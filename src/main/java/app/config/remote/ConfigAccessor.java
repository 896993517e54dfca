package app.config.remote;

import androidx.annotation.NonNull;

import app.config.remote.model.ConfigData;

/// Static accessor for the remote config values.
public class ConfigAccessor {

    /// Get configuration data for ID 1.
    @NonNull
    public static ConfigData get() {
        return RemoteConfig.getInstance().getSettings(1);
    }

    /// Get count threshold.
    public static int getCount() {
        return get().thresholds.count;
    }

    /// Get limit threshold.
    public static int getLimit() {
        return get().thresholds.limit;
    }

    /// Get timeout threshold.
    public static int getTimeout() {
        return get().thresholds.timeout;
    }

    /// Get window threshold.
    public static int getWindow() {
        return get().thresholds.window;
    }

    /// Get interval threshold.
    public static int getInterval() {
        return get().thresholds.interval;
    }
}
