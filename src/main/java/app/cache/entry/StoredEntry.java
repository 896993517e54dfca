package app.cache.entry;

import android.content.Context;

/**
 * A page entry (an ad network's adapter) that the loader creates by its class: it tells whether its
 * SDK is there, starts it, and names itself. The loader calls {@link #isAvailable}, {@link #init}
 * and {@link #getKey}; the entries override them under the other names below, which these reach.
 */
public abstract class StoredEntry<K, V> {
    /** Starts the entry's SDK; an adapter that needs set-up overrides it or one of the steps it calls. */
    public void init(Context context) {
        attach(context);
    }

    public void attach(Context context) {
        onAttach(context);
    }

    public void onAttach(Context context) {
        load(context);
    }

    public void load(Context context) {
    }

    public boolean isAvailable() {
        return isSupported();
    }

    public boolean isSupported() {
        return false;
    }

    public String getKey() {
        return getName();
    }

    public String getName() {
        return null;
    }

    public V getValue() {
        return null;
    }

    public String getModuleName() {
        return null;
    }

    public String getLabel() {
        return null;
    }

    public String getVersionName() {
        return null;
    }
}
