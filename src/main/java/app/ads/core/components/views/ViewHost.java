/*
 * Cache entry for view hosting whose subclasses implement load.
 */
package app.ads.core.components.views;

import app.cache.entry.CacheEntry;

public abstract class ViewHost extends CacheEntry {

    public abstract void load();
}
