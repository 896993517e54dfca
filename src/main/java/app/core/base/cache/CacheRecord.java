package app.core.base.cache;

import android.app.Application;

/**
 * The cache set-up the app runs in onCreate outside its crash and push processes. What it set up
 * is not in the tree, so it sets up nothing.
 */
public final class CacheRecord {
    private CacheRecord() {
    }

    public static void init(Application application) {
    }
}
