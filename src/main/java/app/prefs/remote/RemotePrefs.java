/*
 * Reads and writes named preference files through an IPreferenceStore proxy that ServiceBridge
 * supplies, backed by a lazily created PrefsService singleton. Getters fall back to the local
 * SharedPreferences file when no proxy is available or the call throws RemoteException or
 * SecurityException, so they return the stored value or the default. Setters have no fallback and
 * report success as a boolean. getAll either reads locally once PrefsService.created is set, or
 * decodes a Bundle that the service returns marshalled inside a CursorWindow.
 */
package app.prefs.remote;

import android.content.Context;
import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.binder.client.ServiceBridge;
import app.camera.home.StringLookup;

public final class RemotePrefs {

    /** Hands out the local preference service binder when its name is requested. */
    public static final ServiceBridge.Provider provider = (ctx, tag) -> {
        // Any other tag yields null; a matching tag gets the singleton, which is created on first
        // use.
        if (StringLookup.lookupString("").equals(tag)) {
            return RemotePrefs.getInstance(ctx);
        }
        return null;
    };

    // Lazily created local preference service.
    public static PrefsService sService;

    public static PrefsService getInstance(Context ctx) {
        return initInstance(ctx);
    }

    public static final PrefsService initInstance(Context ctx) {
        // Double-checked: the outer test skips locking once the service exists, and the inner one
        // stops two threads that both saw null from each building one.
        if (sService == null) {
            synchronized (RemotePrefs.class) {
                if (sService == null) {
                    // The application context keeps the long-lived singleton from holding a
                    // short-lived context; ctx itself is used only when it has none.
                    Context appCtx = ctx.getApplicationContext();
                    sService = new PrefsService(appCtx != null ? appCtx : ctx);
                }
            }
        }
        return sService;
    }

    /** Registers {@link #provider} with the service bridge. */
    public static void registerProvider(Context ctx) {
        ServiceBridge.registerProvider(provider);
    }

    // ---- IPC probe helpers ---------------------------------------------------

    public static IPreferenceStore resolveStore(Context ctx) {
        // Asks the bridge a second time when the first lookup gives null; putInt, putLong,
        // putBoolean, putString and putStringSet use this, while the other methods look up once.
        IPreferenceStore proxy = getStore(ctx);
        return proxy != null ? proxy : getStore(ctx);
    }

    public static IPreferenceStore getStore(Context ctx) {
        // The bridge turns the raw binder into a typed proxy through Stub.asInterface.
        return ((IPreferenceStore) ServiceBridge.getService(ctx, StringLookup.lookupString(""),
                IPreferenceStore.Stub::asInterface));
    }

    // ---- snapshot reader (cursor blob from the service) ----------------------

    public static Map<String, ?> getAll(Context ctx, String name) {
        // Once PrefsService.created is set, the file is read directly from SharedPreferences,
        // skipping IPC.
        if (PrefsService.created) {
            return ctx.getSharedPreferences(name, Context.MODE_PRIVATE).getAll();
        }
        IPreferenceStore store = getStore(ctx);
        if (store == null) return null;
        Bundle unpacked = null;
        CursorWindow cursor = null;
        try {
            cursor = store.getAll(name);
            if (cursor == null) return null;
            // Row 0, column 0 holds the whole Bundle as marshalled Parcel bytes.
            byte[] blob = cursor.getBlob(0, 0);
            if (blob == null) return null;
            Parcel p = Parcel.obtain();
            p.unmarshall(blob, 0, blob.length);
            // unmarshall leaves the position at the end of the data; without rewinding,
            // createFromParcel would read nothing.
            p.setDataPosition(0);
            unpacked = Bundle.CREATOR.createFromParcel(p);
            p.recycle();
            Map<String, Object> map = new HashMap<>();
            Set<String> keys = unpacked.keySet();
            // An empty Bundle gives an empty map, not null.
            if (keys == null) return null;
            for (String k : keys) {
                map.put(k, unpacked.get(k));
            }
            return map;
        } catch (RemoteException e) {
            return null;
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    // ---- generic read / write ------------------------------------------------

    public static int getInt(Context ctx, String file, String key, int intial) {
        try {
            IPreferenceStore s = getStore(ctx);
            if (s != null) {
                // The remote value comes first; when there is no proxy, or the call throws
                // RemoteException or SecurityException, the same key is read from the local file
                // with the same default. The other getters follow this pattern.
                return s.getInt(file, key, intial);
            }
        } catch (RemoteException | SecurityException ignored) {}
        return SharedPrefsUtil.openPrefs(ctx, file).getInt(key, intial);
    }

    public static long getLong(Context ctx, String file, String key, long initial) {
        try {
            IPreferenceStore s = getStore(ctx);
            if (s != null) {
                return s.getLong(file, key, initial);
            }
        } catch (RemoteException | SecurityException ignored) {}
        return SharedPrefsUtil.openPrefs(ctx, file).getLong(key, initial);
    }

    public static boolean getBoolean(Context ctx, String file, String key, boolean initial) {
        try {
            IPreferenceStore s = getStore(ctx);
            if (s != null) {
                return s.getBoolean(file, key, initial);
            }
        } catch (RemoteException | SecurityException ignored) {}
        return SharedPrefsUtil.openPrefs(ctx, file).getBoolean(key, initial);
    }

    public static String getString(Context ctx, String file, String key, String initial) {
        try {
            IPreferenceStore s = getStore(ctx);
            if (s != null) {
                return s.getString(file, key, initial);
            }
        } catch (RemoteException | SecurityException ignored) {}
        return SharedPrefsUtil.openPrefs(ctx, file).getString(key, initial);
    }

    public static boolean putInt(Context ctx, String file, String key, int value) {
        try {
            // Writes go only to the service: true once the call returns, false with no proxy or on
            // RemoteException, and nothing is written locally. A SecurityException is not caught
            // and reaches the caller.
            IPreferenceStore s = resolveStore(ctx);
            if (s != null) {
                s.putInt(file, key, value);
                return true;
            }
        } catch (RemoteException ignored) {}
        return false;
    }

    public static boolean putLong(Context ctx, String file, String key, long value) {
        try {
            IPreferenceStore s = resolveStore(ctx);
            if (s != null) {
                s.putLong(file, key, value);
                return true;
            }
        } catch (RemoteException ignored) {}
        return false;
    }

    public static boolean putBoolean(Context ctx, String file, String key, boolean value) {
        try {
            IPreferenceStore s = resolveStore(ctx);
            if (s != null) {
                s.putBoolean(file, key, value);
                return true;
            }
        } catch (RemoteException ignored) {}
        return false;
    }

    public static boolean putString(Context ctx, String file, String key, String value) {
        try {
            IPreferenceStore s = resolveStore(ctx);
            if (s != null) {
                s.putString(file, key, value);
                return true;
            }
        } catch (RemoteException ignored) {}
        return false;
    }

    public static void remove(Context ctx, String file, String key) {
        try {
            IPreferenceStore s = getStore(ctx);
            if (s != null) {
                // With no proxy, or on RemoteException, nothing is removed and the caller is not
                // told.
                s.remove(file, key);
            }
        } catch (RemoteException ignored) {}
    }

    public static void clear(Context ctx, String file) {
        try {
            IPreferenceStore s = getStore(ctx);
            if (s != null) {
                // Like remove, this does nothing and reports nothing when no proxy is available.
                s.clear(file);
            }
        } catch (RemoteException ignored) {}
    }

    // ---- set ops -------------------------------------------------------------

    public static boolean putStringSet(Context ctx, String file, String key, List<String> values) {
        try {
            IPreferenceStore s = resolveStore(ctx);
            if (s != null) {
                // The list is passed unchanged to the store's list call; duplicates are not
                // dropped here.
                s.putStringList(file, key, values);
                return true;
            }
        } catch (RemoteException ignored) {}
        return false;
    }

    public static List<String> getStringList(Context ctx, String file, String key) {
        try {
            IPreferenceStore s = getStore(ctx);
            if (s != null) {
                return s.getStringList(file, key);
            }
        } catch (RemoteException | SecurityException ignored) {}
        // The local fallback keeps sets only: a missing or empty set returns null, otherwise a
        // list in the set's iteration order.
        Set<String> local = SharedPrefsUtil.openPrefs(ctx, file)
                .getStringSet(key, null);
        if (local == null || local.isEmpty()) return null;
        List<String> out = new ArrayList<>();
        out.addAll(local);
        return out;
    }

    // ---- bundle packing ------------------------------------------------------

    public static void putBundle(Context ctx, String file, Bundle bundle) {
        try {
            IPreferenceStore s = getStore(ctx);
            // No result and no local copy; a missing proxy or a RemoteException drops the bundle
            // silently.
            if (s != null) s.putBundle(file, bundle);
        } catch (RemoteException ignored) {}
    }

    // ---- legacy / deprecated aliases ----------------------------------------

    @Deprecated
    public static void setInt(Context ctx, String file, String key, int value) {
        // These deprecated aliases discard the success flag that the put methods return.
        putInt(ctx, file, key, value);
    }

    @Deprecated
    public static void setLong(Context ctx, String file, String key, long value) {
        putLong(ctx, file, key, value);
    }

    @Deprecated
    public static void setBoolean(Context ctx, String file, String key, boolean value) {
        putBoolean(ctx, file, key, value);
    }

    @Deprecated
    public static void setStringSet(Context ctx, String file, String key, List<String> values) {
        putStringSet(ctx, file, key, values);
    }
}
