package app.cache.entry;

import android.content.Context;

/**
 * A page entry (an ad network's adapter) that the loader creates by its class: it tells whether its
 * SDK is there, starts it, and names itself.
 */
public abstract class StoredEntry<K, V> {
    /** Starts the entry's SDK; an adapter that needs set-up overrides it. */
    public void init(Context context) {
    }

    public abstract boolean isAvailable();

    public abstract String getKey();

    public abstract V getValue();
}
