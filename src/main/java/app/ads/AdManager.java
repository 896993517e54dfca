/*
 * Lazily creates a single process-wide AdManager on the first getInstance call, using
 * double-checked locking on a shared lock object. Subclasses supply the SDK name that ad
 * initializers read.
 */
package app.ads;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics.defaults.Tag;
import app.camera.home.StringLookup;

public abstract class AdManager {
    @Nullable
    public static volatile AdManager instance;

    @NonNull
    public static final Object lock;

    static {
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        lock = new Object();
    }

    @CheckResult
    @NonNull
    public abstract String getSdkName();

    @NonNull
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = createDefaultInstance();
                }
            }
        }
        return instance;
    }

    @NonNull
    public static AdManager createDefaultInstance() {
        return new Tag();
    }
}
