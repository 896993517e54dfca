/*
 * Fragment with an empty layout that opens the camera for the picture selector and passes on the
 * outcome. On first creation it opens the camera directly on Android Q and later. On older
 * releases it first requests write-external-storage permission. A captured item goes through
 * confirmSelect, and only a result of 0 leads to dispatchTransformResult. Any other result, a
 * cancelled activity result, or permissions still missing after the settings screen finish the
 * fragment.
 */
package app.selector.lib.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.luck.picture.lib.R;
import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.permissions.PermissionConfig;
import com.luck.picture.lib.permissions.PermissionResultCallback;
import com.luck.picture.lib.utils.SdkVersionUtils;
import com.luck.picture.lib.utils.ToastUtils;

public class CameraPermissionFragment extends PictureCommonFragment {

    public static final String TAG = CameraPermissionFragment.class.getSimpleName();

    public static CameraPermissionFragment newInstance() {
        return new CameraPermissionFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result means no media was captured, so the fragment closes instead of
        // waiting.
        if (resultCode == Activity.RESULT_CANCELED) {
            onKeyBackFragmentFinish();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Skipped when the fragment is restored from saved state, so recreation does not open the
        // camera a second time.
        if (savedInstanceState == null) {
            if (SdkVersionUtils.isQ()) {
                openSelectedCamera();
            } else {
                // The same array is captured by onDenied, so handlePermissionDenied receives
                // exactly what was requested.
                String[] permissions = new String[]{PermissionConfig.WRITE_EXTERNAL_STORAGE};
                PermissionChecker.getInstance().requestPermissions(this, permissions, new PermissionResultCallback() {
                    @Override
                    public void onGranted() {
                        openSelectedCamera();
                    }

                    @Override
                    public void onDenied() {
                        handlePermissionDenied(permissions);
                    }
                });
            }
        }
    }

    @Override
    public void dispatchCameraMediaResult(LocalMedia scanEntry) {
        // Passes false as the second argument. Any return other than 0 finishes the fragment
        // without dispatching a result.
        int position = confirmSelect(scanEntry, false);
        if (position == 0) {
            dispatchTransformResult();
        } else {
            onKeyBackFragmentFinish();
        }
    }

    @Override
    public void handlePermissionSettingResult(String[] permissions) {
        onPermissionExplainEvent(false, null);
        OnPermissionsInterceptListener handler = selectorConfig.onPermissionsEventListener;
        boolean isContain;
        // A listener configured in selectorConfig takes precedence over the built-in permission
        // checks.
        if (handler != null) {
            isContain = handler.hasPermissions(this, permissions);
        } else {
            isContain = PermissionChecker.isCheckCamera(getContext());
            // Below Android Q the storage permission decides the result
            if (!SdkVersionUtils.isQ()) {
                isContain = PermissionChecker.isCheckWriteExternalStorage(getContext());
            }
        }
        if (isContain) {
            openSelectedCamera();
        } else {
            // At most one toast is shown, and the camera message wins when both permissions are
            // missing. The fragment finishes in either case.
            if (!PermissionChecker.isCheckCamera(getContext())) {
                ToastUtils.showToast(getContext(), getString(R.string.ps_camera));
            } else if (!PermissionChecker.isCheckWriteExternalStorage(getContext())) {
                ToastUtils.showToast(getContext(), getString(R.string.ps_jurisdiction));
            }
            onKeyBackFragmentFinish();
        }
        // Clears the shared record of the current permission request in both branches, once the
        // settings result has been handled.
        PermissionConfig.CURRENT_REQUEST_PERMISSION = new String[0];
    }

    @Override
    public int getResourceId() {
        // An empty layout, because the fragment only drives the camera flow and shows no content
        // of its own.
        return R.layout.ps_empty;
    }
}
