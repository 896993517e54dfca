/*
 * Declares the binder interface for a preference store addressed by file name and key. It offers
 * typed getters and setters, bulk writes, and change listeners registered per key or per file
 * through PrefCallback. Stub is the service-side base: its constructor attaches itself under
 * DESCRIPTOR, and asInterface looks that local interface up again.
 */
package app.prefs.remote;

import android.database.CursorWindow;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

/**
 * The preference service that PrefsService serves and RemotePrefs reads and writes through. The
 * binder is handed out in the process that serves it, so a caller gets the service itself.
 */
public interface IPreferenceStore extends IInterface {
    void clear(String name) throws RemoteException;

    boolean contains(String name, String key) throws RemoteException;

    /**
     * getAll returns the file's entries in a CursorWindow, not as a map.
     */
    CursorWindow getAll(String name) throws RemoteException;

    boolean getBoolean(String name, String key, boolean defValue) throws RemoteException;

    float getFloat(String name, String key, float defValue) throws RemoteException;

    int getInt(String name, String key, int defValue) throws RemoteException;

    long getLong(String name, String key, long defValue) throws RemoteException;

    String getString(String name, String key, String defValue) throws RemoteException;

    /**
     * String sets cross this interface as lists, both in getStringList and putStringList.
     */
    List<String> getStringList(String name, String key) throws RemoteException;

    void putAll(String name, Map values) throws RemoteException;

    void putBoolean(String name, String key, boolean value) throws RemoteException;

    void putBundle(String name, Bundle bundle) throws RemoteException;

    void putFloat(String name, String key, float value) throws RemoteException;

    void putInt(String name, String key, int value) throws RemoteException;

    void putLong(String name, String key, long value) throws RemoteException;

    void putString(String name, String key, String value) throws RemoteException;

    void putStringList(String name, String key, List<String> values) throws RemoteException;

    void registerAll(String name, PrefCallback callback) throws RemoteException;

    void registerListener(String name, String key, PrefCallback callback) throws RemoteException;

    void remove(String name, String key) throws RemoteException;

    void unregisterAllKeys(String name, PrefCallback callback) throws RemoteException;

    void unregisterListener(String name, String key, PrefCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IPreferenceStore {
        /**
         * attachInterface and queryLocalInterface must use this same string, or asInterface finds
         * nothing.
         */
        public static final String DESCRIPTOR = "app.prefs.remote.IPreferenceStore";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Only a binder from this process gives a result, because queryLocalInterface finds the
         * attached Stub. A null binder, or one with no local interface, returns null, since no
         * proxy is built.
         */
        public static IPreferenceStore asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IPreferenceStore ? (IPreferenceStore) local : null;
        }

        @Override
        public IBinder asBinder() {
            // The Stub is itself the binder that gets handed out.
            return this;
        }
    }
}
