package org.hercules.prm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The answer to one permission request, handed to the permission service. Written as the local half
 * of an AIDL interface: the service runs in the app's own process.
 */
public interface IResultCallback extends IInterface {
    void accept(String[] result) throws RemoteException;

    void deny(String[] result) throws RemoteException;

    abstract class Stub extends Binder implements IResultCallback {
        private static final String DESCRIPTOR = "org.hercules.prm.IResultCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
