/*
 * The request screen of the permission flow. PermissionService starts it with a request id and a
 * list of permissions, and onCreate asks the system for them. onRequestPermissionsResult sorts the
 * answers into granted and denied, fetches whatever IntentExtras holds under the id, calls accept
 * or deny on it, and then finishes.
 */
package zalnoTix;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import org.hercules.prm.IResultCallback;

import app.permission.IntentExtras;
import app.permission.PermissionRequester;

/**
 * Asks the system for one request's permissions and answers whoever waits under its id: the
 * permission service's callback, or the requester's target.
 */
public class PermissionRequestActivity extends Activity {
    private long requestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the intent carries no id.
        requestId = getIntent().getLongExtra(IntentExtras.EXTRA_REQUEST_ID, 0);
        String[] permissions = getIntent().getStringArrayExtra(IntentExtras.EXTRA_PERMISSIONS);
        // Request code 1 is not checked when the result arrives.
        PermissionRequester.create(this).requestPermissions(this, permissions, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // permissions and grantResults are parallel arrays of the same length.
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        Object waiting = IntentExtras.getInstance().takePending(requestId);
        // A registered IResultCallback is answered directly; any other waiting object is set as
        // the requester's target, and that requester's resultCallback answers instead.
        IResultCallback answer = waiting instanceof IResultCallback ? (IResultCallback) waiting
                : PermissionRequester.create(this).setTarget(waiting).resultCallback;
        try {
            // Example: if camera and storage were asked and only storage is refused, deny gets
            // just storage. If both are granted, accept gets both. If both lists are empty, deny
            // gets the whole list from the intent.
            if (denied.isEmpty() && !granted.isEmpty()) {
                answer.accept(granted.toArray(new String[0]));
            } else if (denied.isEmpty()) {
                answer.deny(getIntent().getStringArrayExtra(IntentExtras.EXTRA_PERMISSIONS));
            } else {
                answer.deny(denied.toArray(new String[0]));
            }
        } catch (RemoteException ignored) {
        }
        // Reached even when the callback throws RemoteException, so the screen always closes.
        finish();
    }
}
