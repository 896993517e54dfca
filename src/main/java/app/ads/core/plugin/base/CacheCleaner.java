package app.ads.core.plugin.base;

import app.cache.entry.StoredEntry;

/** The base the ad adapters extend: a page entry. */
public abstract class CacheCleaner<K, V> extends StoredEntry<K, V> {
}
