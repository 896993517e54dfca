/*
 * Hands out one lazily created app-ID provider for the whole process. getInstance creates the
 * default provider on its first call and returns that same object afterward.
 */
package app.ads.adapter;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.camera.home.StringLookup;

import app.analytics.defaults.Title;

public abstract class AppIdProvider {
    @NonNull
    public static final Object lock;

    @Nullable
    public static volatile AppIdProvider instance;

    static {
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        lock = new Object();
    }

    @NonNull
    public static AppIdProvider getInstance() {
        // The volatile field and the second check under the lock mean that first callers racing
        // each other create exactly one instance.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = createDefault();
                }
            }
        }
        return instance;
    }

    /**
     * Returns a new Title on each call, so only getInstance does the caching.
     */
    @NonNull
    public static AppIdProvider createDefault() {
        final Title android = new Title();
        return android;
    }

    @CheckResult
    @NonNull
    public abstract String getAppId();
}
