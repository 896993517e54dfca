/*
 * Shows a permission-explanation dialog over an Activity and turns the user's choice into the
 * caller's callbacks. onCreate shows a storage row and a camera row only for the permissions
 * asked, and wires the agree and disagree buttons. Disagree calls onDenied at once. Agree
 * configures an ApiService with the permission list and a callback that later reports grant or
 * denial. Each path that reports an outcome ends by dismissing the dialog.
 */
package app.ui.permission;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.ad.service.AdLoadCallback;
import app.ad.service.ApiService;
import app.camera.home.LayoutResources;
import app.camera.home.ResourceIds;
import app.util.core.dialog.base.AppContext;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionDialog extends AppContext {
    public final Activity activity;
    public final List<String> permissions;
    public final Function2<List<String>, Boolean, Unit> onGet;
    public final Function0<Unit> onDenied;

    public PermissionDialog(Activity activity, List<String> permissions,
                            Function2<? super List<String>, ? super Boolean, Unit> onGet,
                            Function0<Unit> onDenied) {
        super(activity);
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(onGet, "onGet");
        Intrinsics.checkNotNullParameter(onDenied, "onDenied");
        this.activity = activity;
        this.permissions = permissions;
        // The wildcard-typed callback is cast to the concrete Function2 type that the field and
        // getOnGet expose.
        this.onGet = (Function2<List<String>, Boolean, Unit>) onGet;
        this.onDenied = onDenied;
    }

    public final Activity getActivity() {
        return activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutResources.nc_camera_dialog_permission_request);
        // Any of these lookups may return null if the layout lacks the id, so each use below is
        // null-guarded.
        LinearLayout photosLayout = (LinearLayout)this.findViewById(ResourceIds.save_permission);
        LinearLayout cameraLayout = (LinearLayout)this.findViewById(ResourceIds.camera_permission);
        TextView agreeView = (TextView)this.findViewById(ResourceIds.agree);
        TextView disagreeView = (TextView)this.findViewById(ResourceIds.disagree);
        // A row is shown only when its permission is in the list. For example, a list holding only
        // CAMERA leaves the storage row as the layout set it.
        if (permissions.contains("android.permission.READ_EXTERNAL_STORAGE") && photosLayout != null) {
            photosLayout.setVisibility(View.VISIBLE);
        }

        if (permissions.contains("android.permission.CAMERA") && cameraLayout != null) {
            cameraLayout.setVisibility(View.VISIBLE);
        }

        if (agreeView != null) {
            // The static handlers take the dialog explicitly, so the anonymous callback in
            // onAgreeClick can reach its getters and dismiss.
            agreeView.setOnClickListener(v -> onAgreeClick(this,v));
        }

        if (disagreeView != null) {
            disagreeView.setOnClickListener(v -> onDisagreeClick(this,v));
        }

    }

    public final List<String> getPermissions() {
        return this.permissions;
    }

    public final Function2<List<String>, Boolean, Unit> getOnGet() {
        return this.onGet;
    }

    public final Function0<Unit> getOnDenied() {
        return this.onDenied;
    }

    /**
     * This handler does not dismiss the dialog itself. The dialog stays open until the ApiService
     * callback reports onGranted or onDenied, and each of those invokes the matching caller
     * callback and then dismisses.
     */
    public static final void onAgreeClick(final PermissionDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ApiService apiService = ApiService.create(this$0.getActivity());
        apiService.setPermissions(this$0.getPermissions());
        apiService.setCallback(new AdLoadCallback() {
            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // A denial from the service is reported the same way as tapping disagree: onDenied
                // with no arguments, then dismiss.
                this$0.getOnDenied().invoke();
                this$0.dismiss();
            }

            @Override
            public void onGranted(List<String> permissions, boolean never) {
                // The granted list and the all-granted flag pass through to the caller unchanged.
                this$0.getOnGet().invoke(permissions, never);
                this$0.dismiss();
            }
        });
    }

    public static final void onDisagreeClick(PermissionDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getOnDenied().invoke();
        this$0.dismiss();
    }
}
