package app.config.events;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Properties;

import app.camera.home.StringLookup;

import app.cache.page.AppContextHolder;

/// Deprecated configuration backed by optional properties or the shared config store.
@Deprecated
public class LegacyConfig implements AppContextHolder.ActionCallback {
    public String source;
    public Properties properties;

    static {
        StringLookup.lookupString("");
    }

    /// Constructor for configuration loading.
    public LegacyConfig(Context context, String label, String source, boolean updatable) {
        this(context, source, label, updatable, true);
    }

    /// Main constructor with callback support.
    public LegacyConfig(final Context context, String source, String label, boolean updatable, boolean useCallback) {
        context.getApplicationContext();
        this.source = source;

        // Subscribe for updates only when requested
        if (useCallback) {
            AppContextHolder.subscribe(this, source);
        }
    }

    /// Handle configuration update events.
    @Override
    public void onMessage(String eventName) {
        // Reload the configuration on the main thread
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                reload();
            }
        });
    }

    /// Trigger configuration reload.
    @Deprecated
    public void reload() {
    }

    /// Get string value from configuration.
    public String getString(String key, String defaultVal) {
        if (this.properties != null) {
            String cached = this.properties.getProperty(key, defaultVal);

            return cached;
        }

        return AppContextHolder.getAssetProperty(this.source, key, defaultVal);
    }

    /// Get integer value from configuration.
    public int getInt(String key, int defaultVal) {
        try {
            String value = getString(key, String.valueOf(defaultVal));
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultVal;
        }
    }
}
