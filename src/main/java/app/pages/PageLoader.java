/*
 * Loads pages for a set of keys, fetching only those whose cached copy is missing or stale, and
 * keeps the inherited loading flag in step with each outcome. loadPages checks that AppContext is
 * ready, merges the keys with CacheStore entries, and sends the rest through an HttpTask that
 * combines a SyncRequest and an AppListTask. On success every sent page is stamped with the sync
 * time and saved back to CacheStore; failures are reported through EventLogger. resolveKey chooses
 * a key from a fixed order of sources.
 */
package app.pages;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.telemetry.ConfigCache;
import app.telemetry.CacheStore;
import app.telemetry.EventLogger;
import app.telemetry.SyncRequest;
import app.telemetry.PrefsHelper;
import app.telemetry.CloudConfig;
import telemetry.PagedResult;
import app.telemetry.AppListTask;

import app.camera.home.StringLookup;

import app.pages.core.TokenSource;
import app.pages.core.base.AppContext;
import app.pages.core.base.BaseCollector;
import app.cache.page.AppContextHolder;
import app.net.ApiResult;
import app.net.AbortException;
import app.net.HttpTask;
import app.net.ResultCallback;

import kotlin.text.StringsKt;

@SuppressLint("LongLogTag")
public final class PageLoader extends BaseCollector {

    /**
     * Returned unchanged by getToken; being public, it can be replaced from outside the class.
     */
    public String token = StringLookup.lookupString("");

    public PageLoader(Context context) {
        super(context);
    }

    /**
     * Static helper so the anonymous callback and other callers can clear the loading flag
     * inherited from BaseCollector.
     */
    public static final void stopLoading(PageLoader loader) {
        loader.loading = false;
    }

    /**
     * Runs the base onSyncSucceeded; loadPages calls it after a successful sync, before the pages
     * are stamped and saved.
     */
    public static final void restart(PageLoader loader) {
        loader.onSyncSucceeded();
    }

    /**
     * Tries sources in order: the collector's session token, then the value in ConfigCache, then
     * the collector's fallback token, then one of two CloudConfig keys chosen by
     * AppContextHolder.isEnabled. TextUtils.isEmpty treats null and "" alike, so an empty value
     * moves on to the next source. A null collector skips both collector steps.
     */
    @Override
    public final String resolveKey() {
        TokenSource host = AppContext.getCollector();
        if (host != null) {
            String key = host.getSessionToken();
            if (!TextUtils.isEmpty(key)) {
                return key;
            }
        }

        String saved = ConfigCache.getValue(StringLookup.lookupString(""), null);
        if (!TextUtils.isEmpty(saved)) {
            return saved;
        }

        if (host != null) {
            String fallback = host.getFallbackToken();
            if (!TextUtils.isEmpty(fallback)) {
                return fallback;
            }
        }

        return AppContextHolder.isEnabled()
                ? CloudConfig.ConfigKeys.getKeyOne()
                : CloudConfig.ConfigKeys.getKeyTwo();
    }

    @Override
    public final String getToken() {
        return token;
    }

    @Override
    public final long getCacheTimeout() {
        // Defaults to 600,000 when no preference is stored, which is ten minutes if read as
        // milliseconds.
        return PrefsHelper.getLong(getContext(), StringLookup.lookupString(""), 600_000L);
    }

    @Override
    public final void loadPages(final BaseCollector.Request options) {

        // Clearing the flag before returning keeps a caller from seeing loading stuck on when
        // nothing was started.
        if (!AppContext.isReady()) {
            loading = false;
            return;
        }

        final Context ctx = getContext();
        // With skipCache set, the cache is not read and every key is fetched.
        final boolean bypass = options.options.skipCache;

        final List<PagedResult> pages = new ArrayList<>();
        final HashSet<String> keys = AppContext.hasSavedKeys()
                ? AppContext.getSavedKeys()
                : AppContext.getDefaultKeys();

        if (!bypass) {
            List<PagedResult> saved = CacheStore.readEntries();
            if (saved != null) {
                long now = System.currentTimeMillis();
                for (PagedResult item : saved) {
                    // Each key matched in the cache is removed from the set, so the loop below
                    // creates new pages only for keys with no cached entry.
                    if (keys.contains(item.key)) {
                        keys.remove(item.key);
                        // Cached entries still within their TTL are not fetched again
                        long ttl = item.ttlMinutes * 60L * 1000L;
                        long age = now - item.timestamp;
                        // With ttlMinutes 10, ttl is 600,000 ms: an age of 700,000 is stale and is
                        // refetched, an age of 300,000 is dropped from this request. A negative
                        // age, as after the clock moves back, also counts as stale.
                        if (age < 0 || age > ttl) {
                            pages.add(item);
                        }
                    }
                }
            }
        }

        for (String key : keys) {
            pages.add(new PagedResult(key));
        }

        // Every key was cached and fresh, so there is nothing to send.
        if (pages.isEmpty()) {
            loading = false;
            return;
        }

        SyncRequest task = new SyncRequest(ctx, this, options, pages);
        AppListTask request = new AppListTask(ctx, options);
        new HttpTask<Boolean>(ctx, task, request).start(new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(ApiResult<Boolean> result) {
                // Cleared first so both the rejected and the accepted branch leave loading off.
                loading = false;
                // A non-zero code or a false payload counts as rejected and is reported with -2.
                if (result.code != 0 || !result.data.booleanValue()) {
                    EventLogger.reportStatus(options, null, -2, -2);
                    return;
                }

                restart(PageLoader.this);

                long now = System.currentTimeMillis();
                Iterator<PagedResult> iter = pages.iterator();
                while (iter.hasNext()) {
                    PagedResult item = iter.next();
                    // All pages share one timestamp, so their TTLs count from this sync rather
                    // than from an earlier one.
                    item.timestamp = now;
                }
                CacheStore.saveEntries(pages);

                Bundle bundle = new Bundle();
                bundle.putString(StringLookup.lookupString(""), StringLookup.lookupString(""));
                EventLogger.logEvent(bundle, true);
            }

            @Override
            public void onFailure(Exception e) {
                // A cancellation is recognized only when the message contains the AbortException
                // class name, compared case-sensitively; a null exception or message counts as a
                // real failure.
                boolean isCancelled = false;
                if (e != null) {
                    final String msg = e.getMessage();
                    if (msg != null) {
                        isCancelled = StringsKt.contains(
                                msg,
                                AbortException.class.getName(),
                                false
                        );
                    }
                }
                if (!isCancelled) {
                    // Only failures other than cancellation are reported, with -1; loading is
                    // cleared in either case.
                    EventLogger.reportStatus(options, null, -1, -1);
                }
                loading = false;
            }
        });
    }

    @Override
    public final boolean isAvailable() {
        // Uses the same readiness check that loadPages uses before doing any work.
        return AppContext.isReady();
    }

    @Override
    public final void release() {
        super.release();
        // Runs after the base release and then clears every CacheStore entry.
        CacheStore.clearAll();
    }
}
