/*
 * An Android service that passes every start command to a ServiceRelay built around this instance
 * and answers each bind with a new, empty LocalBinder.
 */
package org.gj;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.event.util.ServiceRelay;

public class Ogs extends Service {

    public final ServiceRelay relay = new ServiceRelay(this);

    public Ogs() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return relay.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A fresh binder is made per bind and holds no reference to the service.
        return new LocalBinder();
    }

    public static class LocalBinder extends Binder {

        public LocalBinder() {
            super();
        }
    }
}
