/*
 * Serves named SharedPreferences over binder. Each read and write from IPreferenceStore is handed
 * to CacheRecord together with the application context, and getAll packs the whole map into a
 * Bundle carried inside a CursorWindow. Remote change listeners are grouped by preferences name
 * and watched key into PrefsListener objects, each holding a RemoteCallbackList and registered as
 * a SharedPreferences listener. Registration and removal calls that arrive off the main thread are
 * posted to a main-looper Handler, so on that path the listeners map is only changed from the main
 * thread.
 */
package app.prefs.remote;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.camera.home.StringLookup;

public class PrefsService extends IPreferenceStore.Stub {
    /**
     * Set to true by every constructor call and never cleared in this class.
     */
    public static boolean created = false;
    // Listeners keyed by preferences name + watched key
    public final HashMap<String, PrefsListener> listeners = new HashMap();
    public final Context context;
    /**
     * Bound to the main looper, so work posted by registerCallback and unregisterCallback runs on
     * the main thread.
     */
    public Handler handler;

    public PrefsService(Context context) {
        // Prefers the application context so the service does not hold a shorter-lived context
        // such as an Activity; the given context is used only when getApplicationContext returns
        // null.
        Context appContext = context.getApplicationContext();
        if(appContext == null) {
            appContext = context;
        }

        this.context = appContext;
        created = true;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Static forwarders used by the posted Runnables, which call straight into addCallback or
     * removeCallback.
     */
    public static void runAddCallback(PrefsService service, String name, String key, PrefCallback callback) {
        service.addCallback(name, key, callback);
    }

    public static void runRemoveCallback(PrefsService service, String name, String key, PrefCallback callback) {
        service.removeCallback(name, key, callback);
    }

    public final void addCallback(String name, String key, PrefCallback callback) {
        if(callback == null) {
            return;
        }

        // The map key is plain concatenation: name "cam" with key "iso" gives "camiso", and a null
        // key, as passed by registerAll, concatenates as the text null, giving "camnull".
        String mapKey = name + key;
        PrefsListener listener = (PrefsListener)this.listeners.get(mapKey);
        if(listener == null) {
            listener = new PrefsListener(name, key);
            this.listeners.put(mapKey, listener);
        }

        // Runs on every add. Keeping each listener in the listeners map holds it strongly, because
        // SharedPreferences keeps registered listeners only weakly.
        this.context.getSharedPreferences(name, 0).registerOnSharedPreferenceChangeListener(listener);
        listener.callbacks.register(callback);
    }

    public final void registerCallback(final String name, final String key, final PrefCallback callback) {
        // Called directly on the main thread; from a binder thread the same work is posted to the
        // handler instead, so it happens later and not before this method returns.
        if(Looper.myLooper() == Looper.getMainLooper()) {
            addCallback(name, key, callback);
        } else {
            this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    PrefsService.runAddCallback(PrefsService.this, name, key, callback);
                }
            });
        }

    }

    public final void removeCallback(String name, String key, PrefCallback callback) {
        if(callback == null) {
            return;
        }

        String mapKey = name + key;
        PrefsListener listener = (PrefsListener)this.listeners.get(mapKey);
        if(listener == null) {
            return;
        }

        listener.callbacks.unregister(callback);
        // Drop the preferences listener once no remote callbacks are left
        if(listener.callbacks.beginBroadcast() == 0) {
            this.context.getSharedPreferences(name, 0).unregisterOnSharedPreferenceChangeListener(listener);
            this.listeners.remove(mapKey);
        }
        // finishBroadcast must pair with every beginBroadcast, so it runs whether or not the
        // listener was dropped; here beginBroadcast serves only to count the callbacks still
        // registered.
        listener.callbacks.finishBroadcast();
    }

    public final void unregisterCallback(final String name, final String key, final PrefCallback callback) {
        if(Looper.myLooper() == Looper.getMainLooper()) {
            removeCallback(name, key, callback);
        } else {
            this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    PrefsService.runRemoveCallback(PrefsService.this, name, key, callback);
                }
            });
        }

    }

    /**
     * This and the other plain reads and writes below pass straight to CacheRecord with the stored
     * context; this class adds no checks of its own.
     */
    @Override
    public void clear(String name) throws RemoteException {
        CacheRecord.clear(this.context, name);
    }

    @Override
    public boolean contains(String name, String key) throws RemoteException {
        return CacheRecord.contains(this.context, name, key);
    }

    @Override
    public CursorWindow getAll(String name) throws RemoteException {
        Object all = CacheRecord.getAll(this.context, name);
        // A null map and an empty map both return null, so the caller cannot tell these two cases
        // apart.
        if(all != null && !((Map)all).isEmpty()) {
            Bundle bundle = new Bundle();
            Iterator iterator = ((Map)all).entrySet().iterator();

            // The nested loops walk the entries once: the do-while skips entries whose value is
            // null, the body below copies one typed value, and the exhausted iterator leaves
            // through the return inside.
            while(true) {
                while(true) {
                    Map.Entry entry;
                    String key;
                    do {
                        if(!iterator.hasNext()) {
                            // Marshal the bundle into a single-cell CursorWindow
                            Parcel parcel = Parcel.obtain();
                            bundle.writeToParcel(parcel, 0);
                            byte[] bytes = parcel.marshall();
                            parcel.recycle();
                            // The window has one column and one row, and the whole marshalled
                            // bundle is stored as a single blob in row 0, column 0, where the
                            // reader has to unmarshall it.
                            CursorWindow window = new CursorWindow(StringLookup.lookupString("Ag=="));
                            window.setNumColumns(1);
                            window.allocRow();
                            window.putBlob(bytes, 0, 0);
                            return window;
                        }

                        entry = (Map.Entry)iterator.next();
                        key = (String)entry.getKey();
                    } while(entry.getValue() == null);

                    Object value = entry.getValue();
                    // Entries with a null key are skipped, and any value type not tested here,
                    // such as a Double, is left out of the bundle.
                    if(key != null) {
                        if(value instanceof String) {
                            bundle.putString(key, (String)value);
                        } else if(value instanceof Integer) {
                            bundle.putInt(key, ((Integer)value).intValue());
                        } else if(value instanceof Long) {
                            bundle.putLong(key, ((Long)value).longValue());
                        } else if(value instanceof Float) {
                            bundle.putFloat(key, ((Float)value).floatValue());
                        } else if(value instanceof Boolean) {
                            bundle.putBoolean(key, ((Boolean)value).booleanValue());
                        } else if(value instanceof List) {
                            bundle.putStringArrayList(key, new ArrayList((List)value));
                        } else if(value instanceof Set) {
                            ArrayList list = new ArrayList();
                            list.addAll((Set)value);
                            bundle.putStringArrayList(key, new ArrayList(list));
                        }
                    }
                }
            }
        } else {
            return null;
        }
    }

    @Override
    public boolean getBoolean(String name, String key, boolean defValue) throws RemoteException {
        return CacheRecord.getBoolean(this.context, name, key, defValue);
    }

    @Override
    public float getFloat(String name, String key, float defValue) throws RemoteException {
        return CacheRecord.getFloat(this.context, name, key, defValue);
    }

    @Override
    public int getInt(String name, String key, int defValue) throws RemoteException {
        return CacheRecord.getInt(this.context, name, key, defValue);
    }

    @Override
    public long getLong(String name, String key, long defValue) throws RemoteException {
        return CacheRecord.getLong(this.context, name, key, defValue);
    }

    @Override
    public String getString(String name, String key, String defValue) throws RemoteException {
        return CacheRecord.getString(this.context, name, key, defValue);
    }

    @Override
    public List<String> getStringList(String name, String key) throws RemoteException {
        Set set = CacheRecord.getStringSet(this.context, name, key);
        // An empty set also returns null rather than an empty list, the same convention getAll
        // uses.
        if(set != null && !set.isEmpty()) {
            ArrayList list = new ArrayList();
            list.addAll(set);
            return list;
        } else {
            return null;
        }
    }

    @Override
    public void putAll(String name, Map values) throws RemoteException {
        CacheRecord.putAll(this.context, name, values);
    }

    @Override
    public void putBoolean(String name, String key, boolean value) throws RemoteException {
        CacheRecord.putBoolean(this.context, name, key, value);
    }

    @Override
    public void putBundle(String name, Bundle bundle) throws RemoteException {
        CacheRecord.putBundle(this.context, name, bundle);
    }

    @Override
    public void putFloat(String name, String key, float value) throws RemoteException {
        CacheRecord.putFloat(this.context, name, key, value);
    }

    @Override
    public void putInt(String name, String key, int value) throws RemoteException {
        CacheRecord.putInt(this.context, name, key, value);
    }

    @Override
    public void putLong(String name, String key, long value) throws RemoteException {
        CacheRecord.putLong(this.context, name, key, value);
    }

    @Override
    public void putString(String name, String key, String value) throws RemoteException {
        CacheRecord.putString(this.context, name, key, value);
    }

    @Override
    public void putStringList(String name, String key, List<String> values) throws RemoteException {
        // Storing as a HashSet collapses duplicates and loses order, so ["a", "a", "b"] is saved
        // as two entries; a null list throws from addAll.
        HashSet set = new HashSet();
        set.addAll(values);
        CacheRecord.putStringSet(this.context, name, key, set);
    }

    @Override
    public void registerAll(String name, PrefCallback callback) throws RemoteException {
        // A null key makes the PrefsListener react to a change of any key in the named
        // preferences.
        this.registerCallback(name, (String)null, callback);
    }

    @Override
    public void registerListener(String name, String key, PrefCallback callback) throws RemoteException {
        this.registerCallback(name, key, callback);
    }

    @Override
    public void remove(String name, String key) throws RemoteException {
        CacheRecord.remove(this.context, name, key);
    }

    @Override
    public void unregisterAllKeys(String name, PrefCallback callback) throws RemoteException {
        // Uses the same null key as registerAll, so it removes that whole-file registration and
        // not per-key ones.
        this.unregisterCallback(name, (String)null, callback);
    }

    @Override
    public void unregisterListener(String name, String key, PrefCallback callback) throws RemoteException {
        this.unregisterCallback(name, key, callback);
    }

    /**
     * One instance per name-and-key pair; it fans each matching change out to every remote
     * callback in its list.
     */
    public static final class PrefsListener implements SharedPreferences.OnSharedPreferenceChangeListener {
        public final RemoteCallbackList<PrefCallback> callbacks;
        public final String name;
        public final String key;

        public PrefsListener(String name, String key) {
            this.callbacks = new RemoteCallbackList();
            this.name = name;
            this.key = key;
        }

        @Override
        public final void onSharedPreferenceChanged(SharedPreferences preferences, String changedKey) {
            // A null watched key accepts every change; otherwise the key must match exactly, so a
            // null changedKey never matches a specific watched key.
            if(this.key == null || this.key.equals(changedKey)) {
                int count = this.callbacks.beginBroadcast();

                for(int i = 0; i < count; ++i) {
                    try {
                        PrefCallback callback = (PrefCallback)this.callbacks.getBroadcastItem(i);
                        callback.onPrefChanged(this.name, changedKey);
                    } catch (Exception e) {
                        // a failing remote callback must not stop the others
                    }
                }

                this.callbacks.finishBroadcast();
                // When no callbacks remain, for example after RemoteCallbackList dropped those
                // whose client process died, the listener unregisters itself from these
                // preferences.
                if(count == 0) {
                    preferences.unregisterOnSharedPreferenceChangeListener(this);
                }

            }
        }
    }
}
