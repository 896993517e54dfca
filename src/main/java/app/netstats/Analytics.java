/*
 * Sends analytics events through one lazily created, shared EventLogger. Each report method first
 * checks a gate on DurationHelper, and the code reports also check a config flag. It then packs
 * its arguments into a Bundle under keys from StringLookup, takes a builder from the logger,
 * resets it and sends the bundle with a fixed event id. When a gate is closed the call returns
 * without sending or raising anything.
 */
package app.netstats;

import android.os.Bundle;

import app.camera.home.StringLookup;

import app.tracking.identity.event.logger.EventBuilder;
import app.tracking.identity.event.logger.EventLogger;
import app.version.CacheCleaner;
import app.broadcast.ConfigFacade;
import app.version.DurationHelper;
import app.version.EventTrackerProvider;
import app.cache.page.AppContextHolder;

public class Analytics {
    /**
     * Null until the first getInstance call creates the logger; every sender in this file reaches
     * it only through getInstance.
     */
    public static EventLogger instance;

    /**
     * Double-checked locking: the outer test skips the lock once the logger exists, and the inner
     * test, under the class lock, stops two threads that both saw null from each creating a
     * logger.
     */
    public static EventLogger getInstance() {
        if (instance == null) {
            synchronized (Analytics.class) {
                if (instance == null) {
                    instance = EventTrackerProvider.create(StringLookup.lookupString(""));
                }
            }
        }
        return instance;
    }

    public static void reportCode(int code) {
        // Sends only when the config value under CacheCleaner.flagKey is exactly 1 (a missing
        // value reads as 0 and blocks) and DurationHelper allows the application context.
        if ((ConfigFacade.getLong(CacheCleaner.flagKey, 0L) == 1L) && DurationHelper.isAllowed(AppContextHolder.getContext())) {
            Bundle data = new Bundle();
            data.putInt(StringLookup.lookupString(""), code);
            EventBuilder builder = getInstance().toBuilder();
            // Every sender here takes a builder from the logger and resets it before sending, in
            // this same order.
            builder.reset();
            builder.send(0x4023375, data);
        }
    }

    public static void reportCode(int code, Bundle data) {
        if ((ConfigFacade.getLong(CacheCleaner.flagKey, 0L) == 1L) && DurationHelper.isAllowed(AppContextHolder.getContext())) {
            // The caller's bundle is written into rather than copied, so the code key is added to
            // the caller's own object. A null bundle is replaced by a new empty one.
            Bundle privateData = data;
            if (privateData == null)
                privateData = new Bundle();
            privateData.putInt(StringLookup.lookupString(""), code);
            EventBuilder builder = getInstance().toBuilder();
            builder.reset();
            builder.send(0x4023375, privateData);
        }
    }

    /**
     * Each of the five strings goes under its own key, and a null argument is stored as a null
     * value rather than skipped; nothing is sent unless DurationHelper reports the context ready.
     */
    public static void reportStrings(String category, String str, String desc, String name, String info) {
        if (DurationHelper.isReady(AppContextHolder.getContext())) {
            Bundle data = new Bundle();
            data.putString(StringLookup.lookupString(""), category);
            data.putString(StringLookup.lookupString(""), str);
            data.putString(StringLookup.lookupString(""), desc);
            data.putString(StringLookup.lookupString(""), name);
            data.putString(StringLookup.lookupString(""), info);
            EventBuilder builder = getInstance().toBuilder();
            builder.reset();
            builder.send(0x4028E75, data);
        }
    }

    /**
     * Sends one event carrying all nineteen arguments, each under its own key, only when
     * DurationHelper.canSend allows the application context; strings, ints and longs keep their
     * own Bundle types.
     */
    public static void reportDetails(
            String appId, String params, int arg1, int arg2,
            long rx60, long rx45, long rx30, long rx,
            String region, String installer, long tx60, long tx45,
            long tx30, long tx, long rxge, long txge,
            String model, String brand, String debug) {
        if (DurationHelper.canSend(AppContextHolder.getContext())) {
            Bundle data = new Bundle();
            data.putString(StringLookup.lookupString(""), appId);
            data.putString(StringLookup.lookupString(""), params);
            data.putInt(StringLookup.lookupString(""), arg1);
            data.putInt(StringLookup.lookupString(""), arg2);
            data.putLong(StringLookup.lookupString(""), rx60);
            data.putLong(StringLookup.lookupString(""), rx45);
            data.putLong(StringLookup.lookupString(""), rx30);
            data.putLong(StringLookup.lookupString(""), rx);
            data.putString(StringLookup.lookupString(""), region);
            data.putString(StringLookup.lookupString(""), installer);
            data.putLong(StringLookup.lookupString(""), tx60);
            data.putLong(StringLookup.lookupString(""), tx45);
            data.putLong(StringLookup.lookupString(""), tx30);
            data.putLong(StringLookup.lookupString(""), tx);
            data.putLong(StringLookup.lookupString(""), rxge);
            data.putLong(StringLookup.lookupString(""), txge);
            data.putString(StringLookup.lookupString(""), model);
            data.putString(StringLookup.lookupString(""), brand);
            data.putString(StringLookup.lookupString(""), debug);
            EventBuilder builder = getInstance().toBuilder();
            builder.reset();
            builder.send(0x5020275, data);
        }
    }
}
