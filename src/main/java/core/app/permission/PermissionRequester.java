package core.app.permission;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.SelvoVo.helper.AppContext.dialog.PermissionItem;
import app.permission.PermissionTarget;

/**
 * Asks for the permissions of the permission screen's items through the app's requester
 * ({@link app.permission.PermissionRequester}), answering by the permissions granted or refused.
 */
public final class PermissionRequester {
    /** Opens the system settings when asking can no longer show the system's dialog. */
    public interface SettingsOpener {
        void open(Context context);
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
        app.permission.PermissionRequester.create(activity)
                .setPermissions(permissions.toArray(new String[0]))
                .setTarget(new PermissionTarget() {
                    /** Refusals that the system would still ask about; the final refusal waits on them. */
                    int rationales;

                    @Override
                    public int getPendingCount() {
                        return rationales;
                    }

                    @Override
                    public void onGranted(String[] granted) {
                        callback.onGranted(granted);
                    }

                    @Override
                    public void onRationale(String[] refused) {
                        rationales++;
                        callback.onDenied(refused);
                    }

                    @Override
                    public void onDenied(String[] refused) {
                        if (settings != null) {
                            settings.open(activity);
                        } else {
                            callback.onDenied(refused);
                        }
                    }
                })
                .request();
    }
}
