/*
 * A bound service whose binder takes two calls. registerCallback stores an IResultCallback in
 * IntentExtras under its request id. requestpermission starts the request screen with that id and
 * the permission list. The callback must be registered before that screen gets its result, because
 * the screen looks the id up at that point.
 */
package zalnoTix;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.hercules.prm.IResultCallback;
import org.hercules.prm.IServerBinder;

import app.permission.IntentExtras;
import app.permission.ServiceClassHolder;

/**
 * The bound permission service: a request's callback waits under its id while the request screen
 * asks the system for its permissions.
 */
public class PermissionService extends Service {
    private final IServerBinder.Stub binder = new IServerBinder.Stub() {
        @Override
        public void registerCallback(long requestId, IResultCallback callback) {
            IntentExtras.getInstance().addPending(requestId, callback);
        }

        @Override
        public void requestpermission(long requestId, String[] permissions) {
            // The screen class comes from ServiceClassHolder, not from a fixed class.
            Intent intent = new Intent(PermissionService.this, ServiceClassHolder.getServiceClass());
            intent.putExtra(IntentExtras.EXTRA_REQUEST_ID, requestId);
            intent.putExtra(IntentExtras.EXTRA_PERMISSIONS, permissions);
            // A service is not an activity context, so starting an activity from it needs a new
            // task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
