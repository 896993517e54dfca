/*
 * Keeps two in-memory caches for configuration lookups: single string values fetched from
 * CacheStore, and Properties files read from the app's assets. A lookup checks a negative cache
 * first, then its LRU cache, and only then reads from CacheStore or the asset. A result it found
 * is cached, and a miss is remembered so later calls return the default at once. The bulk methods
 * update both caches from outside. Each property-file lookup is counted by a BatchHandler, which
 * hands the counts to AppContext on the main thread, either in batches or after a quiet period.
 */
package app.telemetry;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.LruCache;

import app.broadcast.page.feature.AppContext;
import app.cache.page.AppContextHolder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ConfigCache {

    public static final ConfigCache INSTANCE = new ConfigCache();
    /**
     * Holds at most 500 values, since each entry counts as one; getValue fills it on a miss, and
     * cacheAll and storeAll fill it in bulk.
     */
    public static final LruCache<String, String> valueCache = new LruCache<>(500);
    /**
     * The 500 limit counts properties, not files, because sizeOf returns each file's entry count:
     * two files of 300 properties each cannot stay cached together.
     */
    public static final LruCache<String, Properties> propertiesCache = new LruCache<String, Properties>(500) {

        @Override
        public final int sizeOf(String key, Properties value) {
            return value.size();
        }
    };

    /**
     * Negative cache of keys that CacheStore did not have; getValue returns the default for these
     * without a lookup until storeAll, refreshCached or removeEntries drops the key.
     */
    public static final CopyOnWriteArraySet<String> missingKeys = new CopyOnWriteArraySet<>();
    /**
     * A plain HashSet, so every read and write below is done inside a synchronized block on the
     * set itself.
     */
    public static final HashSet<String> missingFiles = new HashSet<>();

    static {
        // The instance is not kept.
        new BatchHandler() {

            @Override
            public final void onFlush(HashMap<String, Integer> counts) {
                AppContext.INSTANCE.reportCounts(counts);
            }
        };
    }

    /**
     * Counts property-file lookups per file name; getPropertyValue records one hit for each lookup
     * that finds a loaded file.
     */
    public static final BatchHandler propertyUsage = new BatchHandler() {

        @Override
        public final void onFlush(HashMap<String, Integer> counts) {
            AppContext.INSTANCE.reportTimings(counts);
        }
    };

    /**
     * Preloads each name CacheStore lists into propertiesCache; unlike getPropertyValue, it
     * neither checks the .prop suffix nor consults missingFiles.
     */
    public static void loadPending() {
        CacheStore store = CacheStore.INSTANCE;
        for (String key : store.loadNames()) {
            loadPropertyFile(key);
        }
    }

    public static void removeCached(Set<String> keys) {
        for (String key : keys) {
            valueCache.remove(key);
        }
    }

    /**
     * Only overwrites keys that are already cached, but clears the missing mark for every key, so
     * a key absent from the cache is fetched fresh on its next lookup.
     */
    public static void refreshCached(Map<String, String> entries) {
        Map<String, String> snapshot = valueCache.snapshot();
        for (Map.Entry<String, String> entry : entries.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (snapshot.containsKey(key)) {
                valueCache.put(key, value);
            }
            missingKeys.remove(key);
        }
    }

    public static void loadPropertyFile(String key) {
        Properties properties = readProperties(key);
        if (properties != null) {
            propertiesCache.put(key, properties);
        }
    }

    /**
     * The default goes into getValue as text, so a missing key comes back as that same text and
     * parses to the default; an empty or unparseable value such as "abc" also yields the default.
     */
    public static int getInt(String key, int defaultValue) {
        int intValue;
        try {
            String value = getValue(key, String.valueOf(defaultValue));
            if (TextUtils.isEmpty(value)) {
                return defaultValue;
            } else {
                intValue = Integer.parseInt(value);
            }
        } catch (Exception e) {
            return defaultValue;
        }

        return intValue;
    }

    /**
     * An absent file or key returns String.valueOf(defaultValue), which parses back to
     * defaultValue; text that is not an int falls through to the same default.
     */
    public static int getPropertyInt(String propertyFile, String key, int defaultValue) {
        String value = getPropertyValue(propertyFile, key, String.valueOf(defaultValue));
        if (value != null) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException ignored) {
            }
        }
        return defaultValue;
    }

    public static void cacheAll(List<CacheEntry> entries) {
        for (CacheEntry entry : entries) {
            valueCache.put(entry.key, entry.value);
        }
    }

    /**
     * Also clears the missing mark, so the next getValue for each removed key goes back to
     * CacheStore.
     */
    public static void removeEntries(ArrayList<CacheEntry> entries) {
        for (CacheEntry entry : entries) {
            valueCache.remove(entry.key);
            missingKeys.remove(entry.key);
        }
    }

    /**
     * There is no empty check here, so an empty value throws NumberFormatException inside
     * parseLong and the catch returns the default.
     */
    public static long getLong(String key, long defaultValue) {
        try {
            String value = getValue(key, String.valueOf(defaultValue));
            if (value != null) {
                return Long.parseLong(value);
            }
        } catch (Exception ignored) {
        }
        return defaultValue;
    }

    /**
     * A key blocked by KeyTracker returns null without being marked missing, so it is checked
     * again on each call; a key CacheStore lacks is marked missing.
     */
    public static String loadValue(String key) {
        KeyTracker tracker = KeyTracker.INSTANCE;
        if (tracker.isBlocked(key)) {
            return null;
        }
        CacheStore store = CacheStore.INSTANCE;
        String cached = store.loadValue(key);
        if (cached != null) {
            return cached;
        }
        missingKeys.add(key);
        return null;
    }

    /**
     * Any exception while opening or parsing the asset, and a null stream, both give null.
     */
    public static Properties readProperties(String filePath) {
        Context context = AppContextHolder.getContext();
        try {
            if (context != null) {
                InputStream input = FileUtils.openAsset(context, filePath);
                if (input == null) {
                    return null;
                }
                Properties props = new Properties();
                BomInputStream bom = new BomInputStream(input);
                try {
                    // The byte order mark is skipped first; otherwise it would become part of the
                    // first property key and that key would not match on lookup.
                    bom.skipBom();
                    props.load(new InputStreamReader(bom, "utf8"));
                } finally {
                    bom.close();
                }
                return props;
            }
            // Reached only without a context.
            Intrinsics.throwNpe();
        } catch (Exception e) {
            return null;
        }
        throw new NullPointerException();
    }

    /**
     * Unconditionally caches each pair and clears its missing mark, unlike refreshCached.
     */
    public static void storeAll(Map<String, String> entries) {
        for (Map.Entry<String, String> entry : entries.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            valueCache.put(key, value);
            missingKeys.remove(key);
        }
    }

    /**
     * Returns the default for an empty key, a name not ending in ".prop", or a file already known
     * to be missing; otherwise it loads the file into propertiesCache on a miss.
     */
    public static String getPropertyValue(String propFile, String key, String defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        // The suffix match is case-sensitive because ignoreCase is false, so "a.PROP" is rejected.
        if (!StringsKt.endsWith(propFile, ".prop", false)) {
            return defaultValue;
        }
        synchronized (missingFiles) {
            if (missingFiles.contains(propFile)) {
                return defaultValue;
            }
        }
        if (TextUtils.isEmpty(propFile)) {
            return defaultValue;
        }
        Properties properties = propertiesCache.get(propFile);
        if (properties == null) {
            properties = readProperties(propFile);
            if (properties != null) {
                propertiesCache.put(propFile, properties);
            }
        }
        if (properties != null) {
            propertyUsage.record(propFile);
            return properties.getProperty(key, defaultValue);
        }
        synchronized (missingFiles) {
            // Remembers the failed file so later lookups skip reading the asset again.
            missingFiles.add(propFile);
        }
        return defaultValue;
    }

    /**
     * Checks the missing set, then valueCache, then loadValue, and caches whatever it loads.
     */
    public static String getValue(String key, String defaultValue) {
        if (missingKeys.contains(key)) {
            return defaultValue;
        }
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        } else {
            String cached = valueCache.get(key);
            if (cached == null) {
                cached = loadValue(key);
                if (cached != null) {
                    valueCache.put(key, cached);
                }
            }
            KeyTracker tracker = KeyTracker.INSTANCE;
            // Every non-empty key that is not marked missing is tracked, including lookups that
            // end with the default.
            tracker.track(key);
            return cached != null ? cached : defaultValue;
        }
    }

    /**
     * Collects per-key counts from any thread and flushes them on the main looper through message
     * code 2.
     */
    public static abstract class BatchHandler extends Handler {

        /**
         * Five minutes; record re-arms this delay on each call, so a flush happens five minutes
         * after the last recorded key.
         */
        public static final long DELAY_MS = 300000L;
        public final ConcurrentHashMap<String, Integer> pendingCounts = new ConcurrentHashMap<>();

        public BatchHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            if (msg.what == 2 && !pendingCounts.isEmpty()) {
                HashMap<String, Integer> counts = new HashMap<>();
                // Each key is taken out with remove, so a count recorded during the drain either
                // lands in this batch or starts the next one and is never lost.
                for (String key : pendingCounts.keySet()) {
                    Integer count = pendingCounts.remove(key);
                    if (count != null) {
                        counts.put(key, count);
                    }
                }
                onFlush(counts);
            }
        }

        public final void record(String key) {
            while (true) {
                // Compare-and-set loop: putIfAbsent stores 1 for a new key, otherwise replace adds
                // one only if no other thread changed the count first, and it retries if one did.
                Integer current = pendingCounts.putIfAbsent(key, 1);
                if (current == null || pendingCounts.replace(key, current, current + 1)) {
                    break;
                }
            }
            // With 50 or more distinct keys pending, the flush is moved to the front of the queue
            // instead of waiting for the delay.
            if (pendingCounts.size() >= 50) {
                removeMessages(2);
                sendMessageAtFrontOfQueue(obtainMessage(2));
            } else {
                removeMessages(2);
                sendEmptyMessageDelayed(2, DELAY_MS);
            }
        }

        public abstract void onFlush(HashMap<String, Integer> counts);
    }
}
