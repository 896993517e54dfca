/*
 * Resolves a string for the key in this.key through three layers: a static Guava memory cache, a
 * SharedPreferences store, and a remote load through HtmlImageGetter.loader. The result goes to
 * the instance's success or error callback. query picks the path: a memory hit is served at once,
 * a stored value younger than maxAgeNanos is copied into memory and served, and otherwise a load
 * starts whose outcome goes to one of the private handlers. A load that returns a map wipes the
 * whole preferences file and rewrites every entry of the map, plus the query it came from and a
 * wall-clock timestamp. When a load fails or comes back empty while a value is stored, that value
 * is served instead of an error. Each outcome of query is also passed to reportSuccess or
 * reportFailure, which build an action only when the config allows it.
 */
package app.cache3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import app.camera.home.StringLookup;

import app.cache.page.AppContextHolder;
import app.action.bundle.ExtendedActionArgsBuilder;
import app.util4.ArrayUtils;
import app.util4.OptionalNumbers;
import app.util4.MapUtils;
import app.cache3.core.remote.RequestParams;

/**
 * Manages caching of page content using a two-tier cache (memory and shared preferences).
 * Falls back to stored values when loads fail and refreshes them once they are too old.
 */
public class PageCache {
    
    /**
     * Static fields are initialized in declaration order, so CONFIG_KEY must stay above
     * memoryCache: the cache builder calls getExpireMinutes, which reads CONFIG_KEY and would see
     * null if it were declared later.
     */
    public static final String ACTION_NAME = StringLookup.lookupString("");
    public static final String CONFIG_KEY = StringLookup.lookupString("");

    /**
     * Built once at class load, so the expiry is read from config a single time. Entries live for
     * getExpireMinutes after their last put, 10 minutes by default. The cache is shared by all
     * instances and keyed by the same strings as the preferences store.
     */
    public static final @NonNull Cache<String, String> memoryCache = CacheBuilder.newBuilder()
            .initialCapacity(15)
            .expireAfterWrite(getExpireMinutes(), TimeUnit.MINUTES)
            .build();

    /**
     * Read by query and again by the handlers when a load completes, so changing it before the
     * callbacks fire changes which entry the handlers look up in the loaded map.
     */
    @Nullable
    public String key;
    /**
     * query copies both callbacks into locals at its start, so replacing them later does not
     * affect a load already in flight. Either may be null, in which case that outcome is only
     * logged and reported.
     */
    @Nullable
    public Consumer<String> successCallback;
    @Nullable
    public Consumer<Throwable> errorCallback;

    /**
     * Shared by all instances; every one reads and writes the same preferences file.
     */
    public static final @NonNull PrefsStore prefs = new PrefsStore();
    /**
     * Read once at class load. With the default of 1 hour this is 3_600_000_000_000 ns, compared
     * in query against the age of the stored timestamp.
     */
    public static final @NonNull Long maxAgeNanos = TimeUnit.HOURS.toNanos(getMaxAgeHours());



    /**
     * Routes a load result: null params, or a map that MapUtils.isEmpty reports empty, go to the
     * prefetch runnable; anything else goes to success with the original params. The payload is
     * read only for the debug log.
     */
    private void completeFetch(@NonNull Runnable prefetch, @NonNull Consumer<RequestParams> success, @Nullable RequestParams params) {
        Map<String, String> data = null;
        String version = null;
        if (params != null) {
            data = params.getParams();
            version = params.getPayload();
        }
        logDebug(StringLookup.lookupString(""), this.key, version, MapUtils.describe(data));
        if (MapUtils.isEmpty(data)) {
            prefetch.run();
        } else {
            success.accept(params);
        }
    }

    /**
     * Serves the stored value when the refresh returned no data and resets the stored timestamp.
     */
    private void onNetworkSuccess(long start, String current, Consumer<String> successCallback) {
        long duration = SystemClock.elapsedRealtime() - start;
        logDebug(StringLookup.lookupString(""), this.key, duration, current);
        // Putting the value in memory lets later queries within the memory expiry skip the
        // preferences lookup.
        memoryCache.put(this.key, current);
        // Writing the current time makes the stored value count as fresh for another maxAgeNanos,
        // so queries stop reloading until it ages again.
        prefs.putTimestamp(nowNanos());
        if (successCallback != null) {
            successCallback.accept(current);
        }
        reportSuccess(this.key, current, StringLookup.lookupString(""), duration);
    }

    /**
     * Builds and fires an action only when isLoggingEnabled, which reads the asset property on
     * every call. The captured stack is that of the thread running the reporting handler.
     */
    public static void reportSuccess(@NonNull String key, @NonNull String result, @NonNull String source, long duration) {
        if (isLoggingEnabled()) {
            ExtendedActionArgsBuilder builder = new ExtendedActionArgsBuilder();
            builder.setAction(ACTION_NAME);
            builder.setFlag(Boolean.toString(true));
            builder.setKey(key);
            builder.setValue(result);
            builder.setSource(source);
            builder.setStack(captureStack().orNull());
            // The millisecond duration is narrowed to int; values above Integer.MAX_VALUE, about
            // 24.8 days, would wrap.
            builder.setDuration((int) duration);
            builder.build().createAction();
        }
    }

    /**
     * Processes successfully fetched data map and updates cache collections.
     */
    private void applyFetchedMap(long start, Consumer<Throwable> errorCallback, Consumer<String> successCallback, @NonNull RequestParams params) {
        // The duration is taken before the callbacks run, so it covers the time from query's start
        // until the load answered.
        long duration = SystemClock.elapsedRealtime() - start;
        Map<String, String> map = params.getParams();
        String version = params.getPayload();
        String pageValue = map.get(this.key);

        // An absent or empty value for the key counts as an error even if the map holds other
        // entries. The map is still stored below, so those other keys become available.
        if (Strings.isNullOrEmpty(pageValue)) {
            String errorMessage = StringLookup.lookupString("") + this.key + StringLookup.lookupString("");
            logError(StringLookup.lookupString(""), this.key, duration, errorMessage);
            if (errorCallback != null) {
                errorCallback.accept(new Exception(errorMessage));
            }
            reportFailure(StringLookup.lookupString(""), errorMessage, duration);
        } else {
            logDebug(StringLookup.lookupString(""), this.key, duration, pageValue);
            // The callback runs before the map is stored, so a query issued from inside it still
            // sees the previous entries.
            if (successCallback != null) {
                successCallback.accept(pageValue);
            }
            reportSuccess(this.key, pageValue, StringLookup.lookupString(""), duration);
        }

        // cleanUp only runs pending expiry maintenance and removes no live entries. Memory keys
        // missing from the new map stay until they expire.
        memoryCache.cleanUp();
        // Clearing the whole file also drops the last query and timestamp, which are written again
        // after the loop. A stored key missing from the new map is gone from the store.
        prefs.clear2();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            memoryCache.put(key, value);
            prefs.putValue(key, value);
        }
        // Written after the loop so the clear above does not erase them; the timestamp starts the
        // maxAgeNanos window checked by query.
        prefs.putLastQuery(version);
        prefs.putTimestamp(nowNanos());
    }

    /**
     * Serves the stored value when the refresh fails.
     */
    private void onRetrySuccess(long start, String current, Consumer<String> successCallback, Throwable err) {
        // Unlike onNetworkSuccess, the timestamp is left untouched. The value stays stale, and the
        // next query that misses memory tries the reload again.
        long duration = SystemClock.elapsedRealtime() - start;
        logDebug(StringLookup.lookupString(""), this.key, duration, current);
        memoryCache.put(this.key, current);
        if (successCallback != null) {
            successCallback.accept(current);
        }
        reportSuccess(this.key, current, StringLookup.lookupString(""), duration);
    }

    /**
     * Reports failure when the load returned no data and nothing is stored.
     */
    private void failEmptyKey(long start, Consumer<Throwable> errorCb) {
        // Reached only when nothing is stored under the key, so there is no value to fall back on.
        // The error callback gets a new Exception built from a looked-up message.
        long duration = SystemClock.elapsedRealtime() - start;
        logError(StringLookup.lookupString(""), this.key, duration, StringLookup.lookupString(""));
        if (errorCb != null) {
            errorCb.accept(new Exception(StringLookup.lookupString("")));
        }
        reportFailure(StringLookup.lookupString(""), StringLookup.lookupString(""), duration);
    }

    /**
     * Handles the first load when nothing is stored for the key. The steps match applyFetchedMap:
     * report on the key's value, then replace both caches with the whole map.
     */
    private void applyCachedMap(long start, Consumer<Throwable> errorCallback, Consumer<String> successCallback, @NonNull RequestParams params) {
        long duration = SystemClock.elapsedRealtime() - start;
        Map<String, String> map = params.getParams();
        String version = params.getPayload();
        String pageValue = map.get(this.key);

        if (Strings.isNullOrEmpty(pageValue)) {
            String errorMessage = StringLookup.lookupString("") + this.key + StringLookup.lookupString("");
            logError(StringLookup.lookupString(""), this.key, duration, errorMessage);
            if (errorCallback != null) {
                errorCallback.accept(new Exception(errorMessage));
            }
            reportFailure(StringLookup.lookupString(""), errorMessage, duration);
        } else {
            logDebug(StringLookup.lookupString(""), this.key, duration, pageValue);
            if (successCallback != null) {
                successCallback.accept(pageValue);
            }
            reportSuccess(this.key, pageValue, StringLookup.lookupString(""), duration);
        }

        memoryCache.cleanUp();
        prefs.clear2();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            memoryCache.put(key, value);
            prefs.putValue(key, value);
        }
        prefs.putLastQuery(version);
        prefs.putTimestamp(nowNanos());
    }

    /**
     * Whether reporting is enabled by the app config.
     */
    public static boolean isLoggingEnabled() {
        // Boolean.parseBoolean gives true only for the text true in any letter case. Whenever the
        // lookup returns this default, reporting is on, and any other text turns it off.
        String defaultValue = Boolean.TRUE.toString();
        boolean enabled = Boolean.parseBoolean(AppContextHolder.getAssetProperty(CONFIG_KEY, StringLookup.lookupString(""), defaultValue));
        logDebug(StringLookup.lookupString(""), enabled);
        return enabled;
    }

    @NonNull
    public static Optional<String> captureStack() {
        // Thread.getStackTrace may return an empty array on some VMs; that case yields absent,
        // which the reporters pass on as null through orNull.
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        if (ArrayUtils.isEmpty(trace)) {
            return Optional.absent();
        }
        return Optional.of(Arrays.toString(trace));
    }

    /**
     * Reloads the data of the last stored query and replaces the cached entries with it.
     */
    public static void prefetchLastQuery() {
        // Static, so it runs without an instance and calls no callbacks. The last query is null
        // when none was saved, and that null is passed to the loader as is.
        String lastQuery = prefs.getLastQuery();
        logDebug(StringLookup.lookupString(""), lastQuery);

        HtmlImageGetter.loader.load(
                lastQuery,
                params -> {
                    Map<String, String> data = null;
                    String version = null;
                    if (params != null) {
                        data = params.getParams();
                        version = params.getPayload();
                    }

                    // An empty result only logs; stored entries and the timestamp stay as they
                    // were.
                    if (MapUtils.isEmpty(data)) {
                        logError(StringLookup.lookupString(""));
                    } else {
                        // Same replacement sequence as the apply methods: clear the file, write
                        // each entry, then restore the last query and the timestamp.
                        memoryCache.cleanUp();
                        prefs.clear2();
                        for (Map.Entry<String, String> entry : data.entrySet()) {
                            String key = entry.getKey();
                            String value = entry.getValue();
                            memoryCache.put(key, value);
                            prefs.putValue(key, value);
                        }
                        prefs.putLastQuery(version);
                        prefs.putTimestamp(nowNanos());
                        logDebug(StringLookup.lookupString(""), version, data);
                    }
                },
                error -> logError(StringLookup.lookupString(""), error.getMessage())
        );
    }

    /**
     * Debug log hook; does nothing.
     */
    public static void logDebug(@Nullable String message, @Nullable Object... args) {
    }

    /**
     * Error log hook; does nothing.
     */
    public static void logError(@Nullable String message, @Nullable Object... args) {
    }

    /**
     * Only millisecond precision is kept; for example, 1_500 ms becomes 1_500_000_000 ns.
     */
    public static long nowNanos() {
        // the wall clock, as the stored time must outlast a reboot
        return TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis());
    }

    /**
     * Falls back to 1 hour when the wrapped property gives no value. The result feeds maxAgeNanos
     * once, at class load.
     */
    public static long getMaxAgeHours() {
        final long defaultValue = 1;
        Long hours = OptionalNumbers.wrap(AppContextHolder.getAssetProperty(CONFIG_KEY, StringLookup.lookupString(""), null))
                .or(defaultValue);
        logDebug(StringLookup.lookupString(""), hours);
        return hours;
    }

    /**
     * Reports a failed load when nothing is stored to fall back on.
     */
    private void failWithError(long start, Consumer<Throwable> errorCallback, Throwable throwable) {
        // Used only when the first load for an unstored key fails, so the loader's throwable goes
        // straight to the error callback and into the report message.
        long duration = SystemClock.elapsedRealtime() - start;
        logError(StringLookup.lookupString(""), this.key, duration, throwable.getMessage());
        if (errorCallback != null) {
            errorCallback.accept(throwable);
        }
        String msg = throwable.getMessage();
        reportFailure(StringLookup.lookupString(""), msg, duration);
    }

    /**
     * Falls back to 10 minutes. It is called while memoryCache is built, so changes to the
     * property after class load have no effect.
     */
    public static long getExpireMinutes() {
        final long defaultValue = 10;
        Long minutes = OptionalNumbers.wrap(AppContextHolder.getAssetProperty(CONFIG_KEY, StringLookup.lookupString(""), null))
                .or(defaultValue);
        logDebug(StringLookup.lookupString(""), minutes);
        return minutes;
    }

    /**
     * In query's calls errorCb is always one of its lambdas, so no null check is made here; that
     * handler decides between serving a stored value and reporting the error.
     */
    private void notifyError(Consumer<Throwable> errorCb, Throwable err) {
        logError(StringLookup.lookupString(""), this.key, err.getMessage());
        errorCb.accept(err);
    }

    /**
     * Processes the refreshed data map and replaces the cached entries with it.
     */
    private void applyRefetchedMap(long start, Consumer<Throwable> errorCallback, Consumer<String> successCallback, @NonNull RequestParams params) {
        // Handles the reload of an entry older than maxAgeNanos. If the fresh map lacks the key,
        // the error callback fires even though a stale value existed, and the clear below then
        // removes that stale value from the store.
        long duration = SystemClock.elapsedRealtime() - start;
        Map<String, String> map = params.getParams();
        String version = params.getPayload();
        String pageValue = map.get(this.key);

        if (Strings.isNullOrEmpty(pageValue)) {
            String errorMessage = StringLookup.lookupString("") + this.key + StringLookup.lookupString("");
            logError(StringLookup.lookupString(""), this.key, duration, errorMessage);
            if (errorCallback != null) {
                errorCallback.accept(new Exception(errorMessage));
            }
            reportFailure(StringLookup.lookupString(""), errorMessage, duration);
        } else {
            logDebug(StringLookup.lookupString(""), this.key, duration, pageValue);
            if (successCallback != null) {
                successCallback.accept(pageValue);
            }
            reportSuccess(this.key, pageValue, StringLookup.lookupString(""), duration);
        }

        memoryCache.cleanUp();
        prefs.clear2();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            memoryCache.put(key, value);
            prefs.putValue(key, value);
        }
        prefs.putLastQuery(version);
        prefs.putTimestamp(nowNanos());
    }

    /**
     * Serves the stored value when the load fails.
     */
    private void onRetryFallback(long start, String fallback, Consumer<String> successCb, Throwable err) {
        // Reached when the load for a stored value without a timestamp fails. The timestamp stays
        // unset, so later queries that miss memory retry the load each time.
        long duration = SystemClock.elapsedRealtime() - start;
        logDebug(StringLookup.lookupString(""), this.key, duration, fallback);
        memoryCache.put(this.key, fallback);
        if (successCb != null) {
            successCb.accept(fallback);
        }
        reportSuccess(this.key, fallback, StringLookup.lookupString(""), duration);
    }

    /**
     * Serves the stored value when the load returned no data and sets the stored timestamp.
     */
    private void onRefreshSuccess(long start, String current, Consumer<String> successCb) {
        long duration = SystemClock.elapsedRealtime() - start;
        logDebug(StringLookup.lookupString(""), this.key, duration, current);
        memoryCache.put(this.key, current);
        // Setting the timestamp gives the stored value a starting point, so later queries judge it
        // by maxAgeNanos instead of reloading on every memory miss.
        prefs.putTimestamp(nowNanos());
        if (successCb != null) {
            successCb.accept(current);
        }
        reportSuccess(this.key, current, StringLookup.lookupString(""), duration);
    }

    /**
     * Flag false marks the action as a failure. The key argument goes to setError, and error may
     * be null, as in query's empty-key case.
     */
    public static void reportFailure(@NonNull String key, @Nullable String error, long duration) {
        if (isLoggingEnabled()) {
            ExtendedActionArgsBuilder builder = new ExtendedActionArgsBuilder();
            builder.setAction(ACTION_NAME);
            builder.setFlag(Boolean.toString(false));
            builder.setError(key);
            builder.setErrorMessage(error);
            builder.setStack(captureStack().orNull());
            builder.setDuration((int) duration);
            builder.build().createAction();
        }
    }

    /**
     * Main cache query method that orchestrates the retrieval flow.
     * Checks memory cache, falls back to prefs cache, then loads when nothing is stored or it is too old.
     */
    public void query() {
        // elapsedRealtime is monotonic, so durations are unaffected by wall-clock changes, unlike
        // the age check below, which uses nowNanos.
        long start = SystemClock.elapsedRealtime();
        logDebug(StringLookup.lookupString(""), this.key);
        Consumer<Throwable> errorCb = this.errorCallback;
        Consumer<String> successCb = this.successCallback;

        // A null or empty key fails at once without touching either cache, and reportFailure gets
        // a null message.
        if (Strings.isNullOrEmpty(this.key)) {
            long duration = SystemClock.elapsedRealtime() - start;
            logError(StringLookup.lookupString(""), this.key, duration);
            if (errorCb != null) {
                errorCb.accept(new IllegalArgumentException(StringLookup.lookupString("")));
            }
            reportFailure(StringLookup.lookupString(""), null, duration);
            return;
        }

        // getIfPresent never loads, so a miss here falls through to the preferences store.
        String cached = memoryCache.getIfPresent(this.key);
        if (cached == null) {
            logDebug(StringLookup.lookupString(""), this.key);
            String value = prefs.getValue(this.key);
            if (value == null) {
                logDebug(StringLookup.lookupString(""), this.key);
                // Nothing stored: the load runs with a null query, and an error or empty result
                // ends in failure because there is no fallback.
                loadWithCallbacks(
                        null,
                        e -> failWithError(start, errorCb, e),
                        () -> failEmptyKey(start, errorCb),
                        params -> applyCachedMap(start, errorCb, successCb, params)
                );
            } else {
                logDebug(StringLookup.lookupString(""), this.key, value);
                // A stored value without a timestamp is reloaded with the last query; failures and
                // empty results still serve the stored value.
                Long timestamp = prefs.getTimestamp();
                if (timestamp == null) {
                    logDebug(StringLookup.lookupString(""), this.key, value);
                    loadWithCallbacks(
                            prefs.getLastQuery(),
                            e -> onRetryFallback(start, value, successCb, e),
                            () -> onRefreshSuccess(start, value, successCb),
                            params -> applyFetchedMap(start, errorCb, successCb, params)
                    );
                } else {
                    // Age uses wall-clock time. For example, a timestamp stored 30 minutes ago
                    // gives 1_800_000_000_000 ns, below the default 3_600_000_000_000, so the
                    // stored value is served without a load.
                    long age = nowNanos() - timestamp;
                    // A negative age means the stored time lies ahead of the current clock, as
                    // after the clock was set back. The stored value is served and the timestamp
                    // left as is.
                    if (age < 0) {
                        long duration = SystemClock.elapsedRealtime() - start;
                        logDebug(StringLookup.lookupString(""), this.key, duration, value);
                        memoryCache.put(this.key, value);
                        if (successCb != null) {
                            successCb.accept(value);
                        }
                        reportSuccess(this.key, value, StringLookup.lookupString(""), duration);
                    } else if (age < maxAgeNanos) {
                        long duration = SystemClock.elapsedRealtime() - start;
                        logDebug(StringLookup.lookupString(""), this.key, duration, value);
                        memoryCache.put(this.key, value);
                        if (successCb != null) {
                            successCb.accept(value);
                        }
                        reportSuccess(this.key, value, StringLookup.lookupString(""), duration);
                    } else {
                        logDebug(StringLookup.lookupString(""), this.key, value);
                        // Too old: the last query is reloaded. A failure or empty result still
                        // serves the stale value, and only the empty case renews the timestamp.
                        loadWithCallbacks(
                                prefs.getLastQuery(),
                                e -> onRetrySuccess(start, value, successCb, e),
                                () -> onNetworkSuccess(start, value, successCb),
                                params -> applyRefetchedMap(start, errorCb, successCb, params)
                        );
                    }
                }
            }
        } else {
            // Memory hit: served without touching the preferences store, so a value in memory
            // bypasses the age check until it expires from memory.
            long duration = SystemClock.elapsedRealtime() - start;
            logDebug(StringLookup.lookupString(""), this.key, duration, cached);
            if (successCb != null) {
                successCb.accept(cached);
            }
            reportSuccess(this.key, cached, StringLookup.lookupString(""), duration);
        }
    }

    /**
     * Loads data for the given query; empty results go to the runnable, others to the data handler.
     */
    public final void loadWithCallbacks(
            @Nullable String url,
            @NonNull Consumer<Throwable> errorHandler,
            @NonNull Runnable prefetch,
            @NonNull Consumer<RequestParams> dataHandler) {
        // The query string goes to the loader unchanged. Results pass through completeFetch and
        // errors through notifyError before reaching query's handlers.
        HtmlImageGetter.loader.load(
                url,
                params -> completeFetch(prefetch,
                        dataHandler,
                        params),
                err -> notifyError(errorHandler,
                        err));
    }

    /**
     * SharedPreferences store for cached values, the last query and its timestamp, guarded by a lock.
     */
    public static class PrefsStore {
        /**
         * Both keys live in the same file as the cached entries, so clear2 removes them too.
         */
        public static final @NonNull String LAST_QUERY_KEY = StringLookup.lookupString("");
        public static final @NonNull String TIMESTAMP_KEY = StringLookup.lookupString("");

        static {
            StringLookup.lookupString("");
        }

        /**
         * One static lock for all instances. Each method holds it only for its own single
         * SharedPreferences call, so a sequence such as clear followed by puts is not atomic as a
         * whole.
         */
        public static final @NonNull ReentrantLock lock = new ReentrantLock();
        /**
         * Opened with MODE_PRIVATE on first use of PrefsStore, which happens when PageCache
         * initializes its prefs field.
         */
        public static final @NonNull SharedPreferences PREFS = AppContextHolder.getContext()
                .getSharedPreferences(StringLookup.lookupString(""), Context.MODE_PRIVATE);

        public void putLastQuery(@NonNull String query) {
            lock.lock();
            try {
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so a later read sees the value before it is saved.
                PREFS.edit().putString(LAST_QUERY_KEY, query).apply();
            } finally {
                lock.unlock();
            }
        }

        public void putTimestamp(long timestamp) {
            lock.lock();
            try {
                PREFS.edit().putLong(TIMESTAMP_KEY, timestamp).apply();
            } finally {
                lock.unlock();
            }
        }

        @Nullable
        public String getLastQuery() {
            lock.lock();
            try {
                return PREFS.getString(LAST_QUERY_KEY, null);
            } finally {
                lock.unlock();
            }
        }

        public void putValue(@NonNull String key, @NonNull String value) {
            lock.lock();
            try {
                PREFS.edit().putString(key, value).apply();
            } finally {
                lock.unlock();
            }
        }

        @Nullable
        public String getValue(@NonNull String key) {
            lock.lock();
            try {
                return PREFS.getString(key, null);
            } finally {
                lock.unlock();
            }
        }

        public void clear2() {
            lock.lock();
            try {
                PREFS.edit().clear().apply();
            } finally {
                lock.unlock();
            }
        }

        @Nullable
        public Long getTimestamp() {
            lock.lock();
            try {
                // -1 is the default for a missing key and is turned into null; a stored timestamp
                // of exactly -1 would read as missing too.
                long timestamp = PREFS.getLong(TIMESTAMP_KEY, -1);
                return timestamp == -1 ? null : timestamp;
            } finally {
                lock.unlock();
            }
        }
    }


}
