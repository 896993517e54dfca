package app.event.util;

import android.app.Service;
import android.content.Intent;

/** What the relay service (org.gj.Ogs) does when started; the tree does not say, so it does nothing. */
public final class ServiceRelay {
    public ServiceRelay(Service service) {
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_NOT_STICKY;
    }
}
