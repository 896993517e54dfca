/*
 * Checks runtime permissions and decides how to ask for them. If every permission is already
 * granted, onGranted runs at once with a null list and true. Otherwise each permission's
 * last-request time, stored in the wallpaper_file preferences, limits requests to one per day. A
 * recent request ends with a toast and onDenied; otherwise a PermissionDialog is shown.
 */
package app.ui.permission;

import android.app.Activity;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.common.util.helper.CropFragmentBinding;
import app.util.prefs.PrefsHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionUtils {
    public static final boolean DEBUG = false;
    public static final PermissionUtils INSTANCE = new PermissionUtils();

    public static void requestPermissions(Activity activity,
                                         String[] permissions,
                                         Function2<? super List<String>, ? super Boolean, Unit> onGranted,
                                         Function0<Unit> onDenied) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(onGranted, "onGranted");
        Intrinsics.checkNotNullParameter(onDenied, "onDenied");
        // An empty array is rejected with IllegalArgumentException rather than treated as granted.
        if (!(permissions.length == 0)) {
            boolean allPermissionsGranted = true;
            String[] requested = permissions;
            int count = permissions.length;

            for(int index = 0; index < count; ++index) {
                String permission = requested[index];
                // Any result other than 0 (PERMISSION_GRANTED) marks the set as not fully granted,
                // and the loop does not stop early.
                if (ContextCompat.checkSelfPermission(activity, permission) != 0) {
                    allPermissionsGranted = false;
                }
            }
            if (allPermissionsGranted) {
                onGranted.invoke(null, true);
            } else {
                List<String> missingPermissions = new ArrayList();
                for(String permission : permissions) {
                    if (DEBUG) {
                        Log.e("PermissionUtils", Intrinsics.stringPlus("showPermissionRequestDialog: 尝试申请 ", permission));
                    }
                    // The key is wallpaper_ plus the permission name. The value is 0 when nothing
                    // was stored, so a first request passes the check below.
                    long lastRequestTime = PrefsHelper.getLong("wallpaper_file", activity, Intrinsics.stringPlus("wallpaper_", permission), 0L);
                    // Already asked within the last day: point the user to the system settings instead
                    if (System.currentTimeMillis() - lastRequestTime <= 86400000L) {
                        String message;
                        if (Intrinsics.areEqual(permission, "android.permission.CAMERA")) {
                            message = "您若使用完整功能，请到系统为本应用打开相机权限";
                        } else if (Intrinsics.areEqual(permission, "android.permission.READ_EXTERNAL_STORAGE")) {
                            message = "您若使用完整功能，请到系统为本应用打开存储权限";
                        } else {
                            message = "";
                        }
                        CropFragmentBinding.showToast(message);
                        onDenied.invoke();
                        return;
                    }
                    missingPermissions.add(permission);
                    // The timestamp is written before the dialog shows, so this request counts
                    // toward the one-day limit whatever the user then picks.
                    PrefsHelper.putLong("wallpaper_file", activity, Intrinsics.stringPlus("wallpaper_", permission), System.currentTimeMillis());
                }
                new PermissionDialog(activity, missingPermissions, onGranted, onDenied).show();
            }
        } else {
            throw new IllegalArgumentException("申请的权限不能为空".toString());
        }
    }

}
