package app.config.remote;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import app.camera.home.StringLookup;

import app.cache.page.AppContextHolder;
import app.prefs.constants.Constants;
import app.config.remote.model.ConfigData;

/// Configuration manager for ID-specific settings.
/// Maintains settings per ID with default fallbacks.
public class RemoteConfig {

    /// Lazy singleton instance holder
    public static class Holder {
        public static final RemoteConfig INSTANCE = new RemoteConfig();

        public static RemoteConfig get() {
            return INSTANCE;
        }
    }

    /// Get singleton instance
    public static RemoteConfig getInstance() {
        return Holder.get();
    }

    /// ID of the remote config
    private static final int REMOTE = 1;

    /// In-memory storage of settings per ID
    public final ConcurrentHashMap<Integer, ConfigData> settingsById = new ConcurrentHashMap<>();

    /// Default settings when no ID-specific config exists
    public static final ConfigData defaultSettings = new ConfigData();

    /// Parse JSON config and store settings for the ID.
    public void loadSettings(final int identifier, final String key) {
        final ConfigData data = parseSettings(identifier, key);
        settingsById.put(identifier, data);
    }

    /// Config JSON for the given ID; empty for any other ID.
    public final String getCheckAndBypassKeys(final int id) {
        if (id == REMOTE) {
            return AppContextHolder.getAssetProperty(StringLookup.lookupString(""), Constants.key, "");
        }

        return "";
    }

    /// Parse settings from JSON stored for given identifier.
    @NonNull
    public final ConfigData parseSettings(final int id, final String key) {
        final ConfigData data = new ConfigData();

        if (!TextUtils.isEmpty(key)) {
            try {
                JSONObject json = new JSONObject(key);
                JSONObject thresholds = json.optJSONObject(StringLookup.lookupString(""));
                JSONObject limits = json.optJSONObject(StringLookup.lookupString(""));
                if (thresholds != null) {
                    data.thresholds.limit = thresholds.optInt(StringLookup.lookupString(""), -1);
                    data.thresholds.window = thresholds.optInt(StringLookup.lookupString(""), -1);
                    data.thresholds.timeout = thresholds.optInt(StringLookup.lookupString(""), -1);
                    data.thresholds.interval = thresholds.optInt(StringLookup.lookupString(""), -1);
                    data.thresholds.count = thresholds.optInt(StringLookup.lookupString(""), -1);
                }
                if (limits != null) {
                    data.limits.min = limits.optInt(StringLookup.lookupString(""), -1);
                    data.limits.max = limits.optInt(StringLookup.lookupString(""), -1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /// Get current settings for given ID.
    @NonNull
    public ConfigData getSettings(final int id) {
        ConfigData value = settingsById.get(id);
        return value != null ? value : defaultSettings;
    }

    /// Reload settings for the ID from its config JSON.
    public void refreshSettings(final int id) {
        loadSettings(id, getCheckAndBypassKeys(id));
    }

    public void refreshDefault() {
        refreshSettings(1);
    }
}
