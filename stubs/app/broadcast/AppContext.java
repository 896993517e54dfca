// Stand-in for the remote config service behind ConfigFacade, which is not to be had here. Its setup
// opens the app's config store and experiments (app/telemetry) and, in the ticking mode, starts the
// app's sync timer with its config fetch; its reads give the stored value, else the app's asset
// property file, else the caller's default, and it hands the same reads to the app's config
// registry; what the app hands in (keys, tags, listeners, tracker) is kept.
package app.broadcast;

import java.util.ArrayList;
import java.util.List;

import app.broadcast.channel.collect.BaseCollector;
import app.cache.page.AppContextHolder;
import app.config.events.ConfigRegistry;
import app.telemetry.CacheRecord;
import app.telemetry.CacheStore;
import app.telemetry.ConfigCache;
import app.telemetry.ExperimentManager;
import app.telemetry.RemoteConfigFeature;
import app.sdk.runtime.EventTracker;
import telemetry.SyncMode;

public final class AppContext {
    public static final class Registry {
        public static SyncMode mode = SyncMode.TRY_TICK;
        public static long timeoutMs;
        public static String[] tags = new String[0];
        public static String[] keys = new String[0];
        public static EventTracker tracker;
        public static MapCallback provider;
        public static boolean splashShown;
        public static CacheRecord sync;
        public static final List<Object> listeners = new ArrayList<>();

        public static void setMode(SyncMode syncMode) { mode = syncMode; }
        public static void setTimeout(long ms) { timeoutMs = ms; }
        public static void setTags(String[] values) { tags = values; }
        public static void configure(String[] values) {
            keys = values;
            CacheStore.init();
            ExperimentManager.INSTANCE.register();
            if (mode == SyncMode.TRY_TICK) {
                RemoteConfigFeature fetch = new RemoteConfigFeature(AppContextHolder.getContext());
                sync = CacheRecord.Factory.create("config_sync", new BaseCollector[]{fetch}, timeoutMs, fetch.getIntervalMs());
            }
            ConfigRegistry.setCallbacks(new ConfigRegistry.Callbacks() {
                public String resolve(String file, String key, String def) { return getStringDefault(file, key, def); }
                public String resolveKey(String key, String def) { return getString(key, def); }
                public void onMessage(AppContextHolder.ActionCallback cb, String... forKeys) {
                    registerCallback(cb::onMessage, forKeys);
                }
                public void onReport(AppContextHolder.ReportCallback cb, String... forTags) {
                    addListenerFor(cb::onReport, forTags);
                }
            });
        }
        public static void setTracker(EventTracker eventTracker) { tracker = eventTracker; }
        public static void setProvider(MapCallback mapCallback) { provider = mapCallback; }
        public static void setSplashShown(boolean shown) { splashShown = shown; }
        public static synchronized void addListener(ConfigListener cb) { listeners.add(cb); }
        public static synchronized void addListenerFor(ConfigFacade.MapCallback cb, String[] forTags) { listeners.add(cb); }
        public static synchronized void registerCallback(ConfigFacade.StringCallback cb, String[] forKeys) { listeners.add(cb); }
        public static int getInt(ApiException key, int n) { return ConfigCache.getInt(Keys.mapper.toName(key), n); }
        public static int getIntValue(String key, int n) { return ConfigCache.getInt(key, n); }
        public static int getIntWith(String file, String key, int n) {
            return ConfigCache.getInt(key, ConfigCache.getPropertyInt(file, key, n));
        }
        public static long getLong(String key, long n) { return ConfigCache.getLong(key, n); }
        public static String getString(String key, String fallback) { return ConfigCache.getValue(key, fallback); }

        public static String getStringDefault(String file, String key, String def) {
            return ConfigCache.getValue(key, ConfigCache.getPropertyValue(file, key, def));
        }
    }
}
