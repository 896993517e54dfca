/*
 * Wraps an Android SharedPreferences store with an in-memory overlay, so values written through
 * its editor can be read at once while apply writes them to the store on one shared background
 * thread. getInstance hands out one instance per file name, held weakly. CachedEditor records each
 * edit both in its own pending map and in a store editor. apply or commit moves the pending map
 * into the reference-counted entries cache, writes to the store, then releases those entries.
 * Reads check entries first and fall back to the store unless the key was removed or a clear is
 * not yet written back.
 */
package app.cache.page.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import app.camera.home.StringLookup;

public class CachedSharedPreferences implements SharedPreferences {
    /**
     * Single thread shared by all instances, so write-backs from apply run one at a time in the
     * order apply was called.
     */
    public final static Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Keyed by file name only, so a call with another mode gets the live instance opened with the
     * first mode. Weak references let an instance be collected once no caller holds it, after
     * which the next call opens a new one.
     */
    public static final HashMap<String, WeakReference<SharedPreferences>> instances = new HashMap<>(5);
    public final String name;
    public final Context context;
    public final SharedPreferences delegate;
    /**
     * Keys written by apply or commit and not yet released after the store write; a removed key
     * maps to this instance as its marker.
     */
    public final ConcurrentHashMap<String, CountedValue> entries = new ConcurrentHashMap<>(10);
    /**
     * Set by the apply or commit that carries a clear; while set, reads use only the cache and
     * skip the store, which may still hold the cleared values.
     */
    public final AtomicBoolean dirty = new AtomicBoolean(false);
    /**
     * Serialises putEntries across editors, so a clear and the entries that follow it land in the
     * cache together.
     */
    public final Object lock = new Object();

    /**
     * Called directly, it bypasses the per-name registry kept by getInstance.
     */
    public CachedSharedPreferences(Context context, String name, int mode) {
        this.name = name;
        //Use only the application context when there is one.
        Context applicationContext = context.getApplicationContext();
        this.context = applicationContext != null ? applicationContext : context;
        this.delegate = this.context.getSharedPreferences(name, mode);
    }

    /**
     * Looks up or creates the instance under the registry lock, so two threads asking for one name
     * at once share one instance.
     */
    public static SharedPreferences getInstance(Context context, String name, int mode) {
        if (context == null || TextUtils.isEmpty(name)) {
            new IllegalArgumentException(StringLookup.lookup(""));
        }
        //Use only the application context when there is one.
        Context applicationContext = context.getApplicationContext();
        context = applicationContext != null ? applicationContext : context;
        SharedPreferences cachedInstance = null;
        //One instance per name, held weakly.
        synchronized (instances) {
            WeakReference<SharedPreferences> weakInstance = instances.get(name);
            if (weakInstance != null) {
                cachedInstance = weakInstance.get();
            }
            // Reached both when the name was never opened and when its instance was collected.
            if (cachedInstance == null) {
                cachedInstance = new CachedSharedPreferences(context, name, mode);
                instances.put(name, new WeakReference<>(cachedInstance));
            }
        }

        return cachedInstance;
    }

    public static SharedPreferences openDefault(Context context, String name) {
        return getInstance(context, name, Context.MODE_PRIVATE);
    }

    @Override
    public boolean contains(String key) {
        boolean contains = this.entries.containsKey(key);
        if (contains) {
            // A cached removal marker means the key is gone, whatever the store holds.
            if (getValue(key) == this) {
                return false;
            }
        }
        // After an unwritten clear the store is ignored; otherwise a key counts if it is cached or
        // stored.
        return dirty.get() ? contains : contains || delegate.contains(key);
    }

    @Override
    public SharedPreferences.Editor edit() {
        return new CachedEditor();
    }

    /**
     * Stored values overlaid with the cached ones; only the cached ones after a clear.
     */
    @Override
    public Map<String, ?> getAll() {
        if (dirty.get()) {
            return snapshotValues();
        }
        // Cached values are put last, so for a shared key they win over the stored ones.
        Map<String, Object> allPreferences = new ConcurrentHashMap<>(delegate.getAll());
        Map<String, ?> entries = snapshotValues();
        allPreferences.putAll(entries);
        return allPreferences;
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        // A removed key yields the boxed default from valueOr, so only a plain cache miss returns
        // null and reaches the store.
        Boolean value = valueOr(key, defValue);
        return value != null ? value : delegate.getBoolean(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        Float value = valueOr(key, defValue);
        return value != null ? value : delegate.getFloat(key, defValue);
    }

    @Override
    public int getInt(String key, int defValue) {
        Integer value = valueOr(key, defValue);
        return value != null ? value : delegate.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        Long value = valueOr(key, defValue);
        return value != null ? value : delegate.getLong(key, defValue);
    }

    @Override
    public @Nullable
    String getString(String key, @Nullable String defValue) {
        // valueOr can't mark a removed key here, because the default itself may be null; the
        // marker check below covers that.
        String value = valueOr(key, defValue);
        // A null from a removal or a clear that is not yet written is no cache miss.
        return value == null && !dirty.get() && !equals(getValue(key)) ? delegate.getString(key, defValue) : value;
    }

    @Override
    public @Nullable
    Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        Set<String> value = valueOr(key, defValues);
        // Same rule as getString: null goes to the store only when the key is neither removed nor
        // hidden by an unwritten clear.
        return value == null && !dirty.get() && !equals(getValue(key)) ? delegate.getStringSet(key, defValues) : value;
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        delegate.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        delegate.unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Shares this instance's monitor with the other entry helpers, so the containsKey check and
     * the get see the same entry.
     */
    public final synchronized Object getValue(String key) {
        if (entries.containsKey(key)) {
            CountedValue countedValue = entries.get(key);
            return countedValue != null ? countedValue.value : null;
        }
        return null;
    }

    //Snapshot of the cached values.
    public final synchronized Map<String, Object> snapshotValues() {
        ConcurrentHashMap<String, Object> uncommitedValues = new ConcurrentHashMap<>(entries.size());
        for (Map.Entry<String, CountedValue> entry : entries.entrySet()) {
            uncommitedValues.put(entry.getKey(), entry.getValue().value);
        }
        return uncommitedValues;
    }

    /**
     * Returns the default for a removed key or, during an unwritten clear, for an uncached key;
     * otherwise the cached value or null. Example: after remove("a") is applied, getInt("a", 7)
     * gets 7 without reading the store.
     */
    public final <T> T valueOr(String key, T value) {
        Object on = getValue(key);
        // The marker is this very instance, so the inherited identity equals detects it.
        if (equals(on)) {
            //Removed mapping.
            return value;
        } else if (dirty.get()) {
            //Return cached value or default.
            return on != null ? (T) on : value;
        } else {
            //Cached value, or null to fall back to the stored prefs.
            return (T) on;
        }
    }

    /**
     * Keeps edits private until apply or commit; it holds one store editor for its whole life, so
     * every put, remove and clear also goes straight to that store editor.
     */
    public final class CachedEditor implements SharedPreferences.Editor {
        public SharedPreferences.Editor delegateEditor = null;
        /**
         * Set by clear and consumed by the next putEntries, which then empties the cache before
         * adding this editor's edits.
         */
        public boolean clearRequested = false;
        //Edits not yet passed to the cache; removed keys map to the outer instance.
        public final Map<String, Object> pendingEdits = new HashMap<String, Object>();

        public CachedEditor() {
            delegateEditor = delegate.edit();
        }

        @Override
        public synchronized void apply() {
            // Copied so the background write works on a fixed set of keys while the editor can be
            // reused at once.
            final Map<String, Object> snapshot = new HashMap<>(pendingEdits);
            putEntries(snapshot);
            //It's safe to clear pending edits now, because we captured a snapshot.
            pendingEdits.clear();

            //Writes back on the executor, so the caller isn't blocked.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Reads may use the store again from here, though the store commit below has
                    // not yet finished.
                    dirty.set(false);
                    //Apply the delegate editor.
                    for (Iterator<Map.Entry<String, Object>> iterator = snapshot.entrySet().iterator(); iterator.hasNext(); ) {
                        Map.Entry<String, Object> entry = iterator.next();
                        String key = entry.getKey();
                        // Takes the current cached value, not the snapshot's, so a newer value
                        // from a later apply is the one written. Example: apply k=1, then k=2
                        // before the first write-back runs; this run writes 2.
                        Object value = CachedSharedPreferences.this.getValue(key);
                        if (value != null) {
                            if (value instanceof String) {
                                delegateEditor.putString(key, (String) value);
                            } else if (value instanceof Integer) {
                                delegateEditor.putInt(key, (int) value);
                            } else if (value instanceof Boolean) {
                                delegateEditor.putBoolean(key, (boolean) value);
                            } else if (value instanceof Float) {
                                delegateEditor.putFloat(key, (float) value);
                            } else if (value instanceof Long) {
                                delegateEditor.putLong(key, (long) value);
                            } else if (value instanceof Set) {
                                delegateEditor.putStringSet(key, (Set<String>) value);
                            } else if (value instanceof CachedSharedPreferences) {
                                //Something was removed.
                                delegateEditor.remove(key);
                            }
                        }
                    }
                    // Synchronous here, so the next queued write-back starts only after the store
                    // holds this one.
                    delegateEditor.commit();
                    //Release the written keys only once the store holds them, so a read in
                    //between still finds the value in the cache.
                    for (String key : snapshot.keySet()) {
                        if (CachedSharedPreferences.this.getValue(key) != null) {
                            // Drops one reference; with two overlapping applies on key k the count
                            // reaches 2, the first write-back lowers it to 1 and the entry stays
                            // until the second one runs.
                            releaseEntry(key);
                        }
                    }
                }
            };

            executor.execute(runnable);
        }

        @Override
        public synchronized SharedPreferences.Editor clear() {
            //We only need to mark readiness. Write back only happens when commit or apply is called.
            clearRequested = true;
            // Edits made before clear are dropped; puts made after it still count, as putEntries
            // clears the cache before adding them.
            pendingEdits.clear();
            delegateEditor.clear();
            return this;
        }

        //With commit, changes are committed immediately.
        @Override
        public synchronized boolean commit() {
            // Same caching step as apply, so other threads see the values while the store write
            // blocks this thread.
            final Map<String, Object> snapshot = new HashMap<>(pendingEdits);
            putEntries(snapshot);
            pendingEdits.clear();
            boolean committed = delegateEditor.commit();
            clearRequested = false;
            // A clear carried by this commit is now in the store, so reads may use the store
            // again.
            dirty.set(false);
            //Release the cached entries.
            for (String key : snapshot.keySet()) {
                // One reference per key, matching the one putEntries added for this commit.
                releaseEntry(key);
            }
            return committed;
        }

        @Override
        synchronized public SharedPreferences.Editor putBoolean(String key, boolean value) {
            // The pending map feeds the cache, the store editor does the actual write; every put
            // method follows this pattern.
            pendingEdits.put(key, value);
            delegateEditor.putBoolean(key, value);
            return this;
        }

        @Override
        synchronized public SharedPreferences.Editor putFloat(String key, float value) {
            pendingEdits.put(key, value);
            delegateEditor.putFloat(key, value);
            return this;
        }

        @Override
        synchronized public SharedPreferences.Editor putInt(String key, int value) {
            pendingEdits.put(key, value);
            delegateEditor.putInt(key, value);
            return this;
        }

        @Override
        synchronized public SharedPreferences.Editor putLong(String key, long value) {
            pendingEdits.put(key, value);
            delegateEditor.putLong(key, value);
            return this;
        }

        @Override
        synchronized public SharedPreferences.Editor putString(String key, @Nullable String value) {
            // A null string is cached as a removal marker by putEntries.
            pendingEdits.put(key, value);
            delegateEditor.putString(key, value);
            return this;
        }

        @Override
        synchronized public SharedPreferences.Editor putStringSet(String key, @Nullable Set<String> values) {
            pendingEdits.put(key, values);
            delegateEditor.putStringSet(key, values);
            return this;
        }

        @Override
        synchronized public SharedPreferences.Editor remove(String key) {
            // A key put in this same editor is only dropped from the pending edits, so no marker
            // is cached for it; the store editor still records the removal.
            if (pendingEdits.containsKey(key)) {
                pendingEdits.remove(key);
            } else {
                pendingEdits.put(key, CachedSharedPreferences.this);
            }
            delegateEditor.remove(key);
            return this;
        }


        public final void putEntries(final Map<String, Object> snapshot) {
            //Always update the cache.
            synchronized (lock) {
                // The cache is emptied first so the edits below survive the clear; dirty then
                // keeps reads off the not yet cleared store.
                if (clearRequested) {
                    CachedSharedPreferences.this.clearEntries();
                    clearRequested = false;
                    dirty.set(true);
                }

                for (Iterator<Map.Entry<String, Object>> iterator = snapshot.entrySet().iterator(); iterator.hasNext(); ) {
                    Map.Entry<String, Object> entry = iterator.next();
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    // A null value, as from putString with null, becomes the removal marker; the
                    // marker from remove already is the outer instance and is added as it is.
                    if (value == this || value == null) {
                        CachedSharedPreferences.this.addValue(key, CachedSharedPreferences.this);
                    } else {
                        CachedSharedPreferences.this.addValue(key, value);
                    }
                }
            }
        }
    }

    public final synchronized void releaseEntry(String key) {
        if (entries.containsKey(key)) {
            // At one reference the entry goes, and reads fall back to the store, which now holds
            // the value.
            if (entries.get(key).count <= 1) {
                entries.remove(key);
            } else {
                CountedValue countedValue = entries.get(key);
                // Keeps the value and lowers the count by one.
                entries.put(key, new CountedValue(--countedValue.count, countedValue.value));
            }
        }
    }

    public final synchronized void clearEntries() {
        if (!entries.isEmpty()) {
            entries.clear();
        }
    }

    public final synchronized void addValue(String key, Object value) {
        if (entries.containsKey(key)) {
            CountedValue countedValue = entries.get(key);
            // Keeps the newest value and adds one reference for the write-back that will release
            // it.
            entries.put(key, new CountedValue(++countedValue.count, value));
        } else {
            entries.put(key, new CountedValue(1, value));
        }
    }

    /**
     * count is the number of apply or commit calls that cached this key and have not yet released
     * it.
     */
    public static class CountedValue {
        public int count = 0;
        public Object value;

        public CountedValue(int count, Object value) {
            this.count = count;
            this.value = value;
        }
    }
}
