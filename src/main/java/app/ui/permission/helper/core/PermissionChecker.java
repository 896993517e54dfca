/*
 * Checks and requests storage and camera permissions. The try methods return false without opening
 * anything when the activity is null or the permission is already held. They return true when they
 * have started the permission screen, whose outcome comes back to the activity as a result.
 */
package app.ui.permission.helper.core;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import zalnoTix.PermissionActivity;

/**
 * The picker's storage and camera permissions: a check, and an ask through the permission screen
 * (type 0 storage, 1 camera), which answers whether the screen had to be opened.
 */
public final class PermissionChecker {
    /**
     * Both the storage check and the storage request read this name, so changing it changes both.
     */
    public String permissionName() {
        return Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    public boolean checkStorage(Activity activity) {
        return granted(activity, permissionName());
    }

    public boolean checkAccess(Activity activity) {
        return granted(activity, Manifest.permission.CAMERA);
    }

    public boolean tryStorage(Activity activity, String source, boolean autoFinishParent) {
        return ask(activity, 0, permissionName(), source, autoFinishParent);
    }

    public boolean tryCamera(Activity activity, String source, boolean autoFinishParent) {
        return ask(activity, 1, Manifest.permission.CAMERA, source, autoFinishParent);
    }

    private static boolean granted(Activity activity, String permission) {
        // A null activity counts as not granted.
        return activity != null && ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean ask(Activity activity, int type, String permission, String source, boolean autoFinishParent) {
        if (activity == null || granted(activity, permission)) {
            return false;
        }
        PermissionActivity.startForResult(activity, type, source, autoFinishParent);
        return true;
    }
}
