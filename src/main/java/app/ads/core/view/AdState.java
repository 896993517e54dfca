/*
 * Adds a closed flag, read through isClosed, to the cache entry base.
 */
package app.ads.core.view;

import app.cache.entry.CacheEntry;

public abstract class AdState extends CacheEntry {

    public boolean closed;

    public final boolean isClosed() {
        return closed;
    }
}
