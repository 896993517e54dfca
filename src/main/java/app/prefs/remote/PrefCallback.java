/*
 * Defines a binder interface for telling another process that a preference changed, with a Stub
 * that receives transaction code 1 and a Proxy2 that sends it. A caller wraps an IBinder with
 * asInterface: a binder living in the same process yields its local object directly, while any
 * other binder is wrapped in Proxy2. Proxy2 writes an interface token and then the name and key,
 * in the same order that onTransact reads them back.
 */
package app.prefs.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.camera.home.StringLookup;

public interface PrefCallback extends IInterface {
    void onPrefChanged(String name, String key) throws RemoteException;

    public abstract static class Stub extends Binder implements PrefCallback {
        public static final String DESCRIPTOR = StringLookup.lookupString("");

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only code 1 is handled here; every other code, including the binder framework's own
            // transactions, falls through to Binder.
            if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            onPrefChanged(data.readString(), data.readString());
            reply.writeNoException();
            return true;
        }

        public static PrefCallback asInterface(IBinder binder) {
            if(binder == null) {
                return null;
            } else {
                IInterface local = binder.queryLocalInterface(DESCRIPTOR);
                return local != null && local instanceof PrefCallback?(PrefCallback)local: new Proxy2(binder);
            }
        }

        public static final class Proxy2 implements PrefCallback {
            public IBinder remote;

            public Proxy2(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void onPrefChanged(String name, String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(StringLookup.lookupString(""));
                    data.writeString(name);
                    data.writeString(key);
                    // Flag 0 makes this a synchronous call, so readException can rethrow an
                    // exception reported by the receiving side; the finally block recycles both
                    // parcels even when transact throws.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }
        }
    }
}
