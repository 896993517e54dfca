package core.app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.SelvoVo.helper.AppContext.dialog.PermissionItem;
import app.ad.service.AdLoadCallback;
import app.ad.service.ApiService;
import app.permission.PermissionState;

/**
 * Checks and asks for the permissions of the permission screen's items; asking goes through the
 * system's dialog.
 */
public final class PermissionRequester {
    /** Opens the system settings when asking can no longer show the system's dialog. */
    public interface SettingsOpener {
        void open(Context context);
    }

    private final Context context;

    private PermissionRequester(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PermissionRequester getInstance(Context context) {
        return new PermissionRequester(context);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return getInstance(context).checkPermission(permissions) == PermissionState.GRANTED;
    }

    public PermissionState checkSinglePermission(String permission) {
        return checkPermission(new String[]{permission});
    }

    public PermissionState checkPermission(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return PermissionState.DENIED;
            }
        }
        return PermissionState.GRANTED;
    }

    /** The app's page in the system settings, answered with {@code requestCode}. */
    public void openVendorSettings(Context from, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", from.getPackageName(), null));
        if (from instanceof Activity) {
            ((Activity) from).startActivityForResult(intent, requestCode);
        } else {
            from.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Asks for one item's permissions. */
    public static void request(String source, Activity activity, PermissionItem item, PermissionCallback callback) {
        ask(activity, Arrays.asList(item.permissions), null, callback);
    }

    /**
     * Asks for every item's permissions; when the system will not ask again for a refused one, the
     * settings opener runs instead of the refusal.
     */
    public static void requestAll(String source, Activity activity, List<PermissionItem> items,
                                  SettingsOpener settings, PermissionCallback callback) {
        List<String> permissions = new ArrayList<>();
        for (PermissionItem item : items) {
            permissions.addAll(Arrays.asList(item.permissions));
        }
        ask(activity, permissions, settings, callback);
    }

    private static void ask(Activity activity, List<String> permissions, SettingsOpener settings,
                            PermissionCallback callback) {
        ApiService request = ApiService.create(activity);
        request.setPermissions(permissions);
        request.setCallback(new AdLoadCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                callback.onGranted(granted.toArray(new String[0]));
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                if (never && settings != null) {
                    settings.open(activity);
                } else {
                    callback.onDenied(denied.toArray(new String[0]));
                }
            }
        });
    }
}
