/*
 * Builds Bundles of analytics fields, each tagged with a short action code, and sends them through
 * AppContextHolder.dispatchEvent under TAG. Most events go through logEvent, which can drop
 * sampled events based on a cached config flag and a rollout bucket. logChannel instead uses its
 * own event id and sends only when a ready Channel exists. Each sync-related event records through
 * sourceOf whether the triggering sync was forced.
 */
package app.telemetry;

import android.os.Bundle;

import app.broadcast.channel.Channel;
import app.broadcast.channel.collect.AppContext;
import app.broadcast.channel.collect.BaseCollector;
import app.cache.page.AppContextHolder;
import app.device.util.NibbleStringDecoder;
import app.device.util.RolloutBucket;

public final class EventLogger {
    public static final EventLogger INSTANCE = new EventLogger();
    /**
     * Computed once, at class initialization, from the byte array.
     */
    public static final String TAG = NibbleStringDecoder.decodeString(new byte[]{52, -58, -10, 87, 70});
    public static int enabled = -1;

    public static String getTag() {
        return TAG;
    }

    // "1" when the triggering sync was forced
    public static String sourceOf(BaseCollector.Event event) {
        return event.handler.forced ? "1" : "0";
    }

    public static void logQuery(BaseCollector.Event event, int i) {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "FQ");
        bundle.putString("source_s", sourceOf(event));
        bundle.putInt("count_l", i);
        logEvent(bundle, true);
    }

    public static void logRetry(BaseCollector.Event event, int i) {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "FR");
        bundle.putString("source_s", sourceOf(event));
        bundle.putInt("count_l", i);
        logEvent(bundle, true);
    }

    public static void logAdded(BaseCollector.Event event, String str, int i, int i2) {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "AR");
        bundle.putString("source_s", sourceOf(event));
        if (str != null) {
            bundle.putString("name_s", str);
        }
        bundle.putInt("count_l", i);
        bundle.putInt("number_l", i2);
        logEvent(bundle, true);
    }

    public static void logUpdate(BaseCollector.Event event, long j, KeyEncoding keyEncoding, CacheEntry3 cacheEntry3) {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "AU");
        bundle.putString("source_s", sourceOf(event));
        bundle.putString("name_s", keyEncoding.name);
        bundle.putString("key_s", cacheEntry3.key);
        bundle.putString("value_s", cacheEntry3.value);
        bundle.putLong("publish_time_l", keyEncoding.publishTime);
        long j2 = keyEncoding.publishTime;
        // Cost is the receive time minus the publish time: received at 10500 with publish time
        // 10000 gives 500. A publish time of 0 records 0.
        bundle.putLong("receive_time_cost_l", j2 != 0 ? j - j2 : 0L);
        logEvent(bundle, true);
    }

    public static void logCacheResult(BaseCollector.Event event, int i, int i2) {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "ACR");
        bundle.putString("source_s", sourceOf(event));
        bundle.putInt("count_l", i);
        // The debug flag goes under number_l, and i2 is stored as an int under publish_time_l.
        // This call is never sampled.
        bundle.putInt("number_l", AppContextHolder.isDebug() ? 1 : 0);
        bundle.putInt("publish_time_l", i2);
        logEvent(bundle, false);
    }

    /**
     * Takes no event, so the caller passes the source string directly.
     */
    public static void logNotBlocked(int i, String str, String str2) {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "NB");
        bundle.putString("source_s", str);
        bundle.putString("name_s", str2);
        bundle.putInt("count_l", i);
        logEvent(bundle, true);
    }

    public static void logFetch(String str, String str2, long j, int i) {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "FN");
        bundle.putString("name_s", str);
        bundle.putInt("number_l", i);
        bundle.putString("id_s", str2);
        bundle.putLong("duration_l", j);
        logEvent(bundle, true);
    }

    public static void logBatchRetry(BaseCollector.Event event, int i) {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "BFR");
        bundle.putString("source_s", sourceOf(event));
        bundle.putInt("count_l", i);
        logEvent(bundle, true);
    }

    // Cached lazily; -1 means not read yet
    public static boolean isEnabled() {
        // A config value other than 1 turns sampling off. If the config itself returns -1, it is
        // read again on every call.
        if (enabled == -1) {
            AppContext appContext = AppContext.INSTANCE;
            enabled = AppContext.getConfigInt("laxh5jG", 1);
        }
        return enabled == 1;
    }

    public static void logEvent(Bundle bundle, boolean z) {
        // A sampled event (z true) is dropped when sampling is on and the device is outside the 1
        // percent bucket. Unsampled events, and every event while sampling is off, are always
        // sent.
        if (z && isEnabled() && !RolloutBucket.isInPercent(AppContextHolder.getContext(), 1)) {
            return;
        }
        AppContextHolder.dispatchEvent(TAG, 84045941, bundle);
    }

    public static void logChannel(Bundle bundle) {
        AppContext appContext = AppContext.INSTANCE;
        Channel channel = AppContext.getChannel();
        // Sent only through a ready channel, with no sampling; otherwise the event is dropped
        // silently.
        if (channel == null || !channel.isReady()) {
            return;
        }
        AppContextHolder.dispatchEvent(TAG, 67247477, bundle);
    }
}
