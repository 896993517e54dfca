package app.selector.lib.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.selector.lib.ui.utils.EnvChecker;
import app.selector.lib.ui.utils.CreateFragment;
import app.selector.lib.ui.listener.BaseAdapter;
import app.selector.lib.ui.base.BaseFragment;
import app.selector.lib.ui.entity.ScanEntry;
import app.selector.lib.ui.config.ScanOptions;
import app.selector.lib.ui.permissions.AppContext;
import app.selector.lib.ui.permissions.PermissionCallback;
import app.selector.lib.ui.permissions.PermissionUtils;

public class CameraPermissionFragment extends BaseFragment {

    public static final String TAG = CameraPermissionFragment.class.getSimpleName();

    public static CameraPermissionFragment newInstance() {
        return new CameraPermissionFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result closes the fragment. Other result codes only reach the superclass.
        if (resultCode == Activity.RESULT_CANCELED) {
            exit();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only on first creation, so a recreated fragment does not open the camera or ask for
        // permissions again.
        if (savedInstanceState == null) {
            // When isAndroidQ holds, the camera opens without a permission request here.
            if (EnvChecker.isAndroidQ()) {
                openCamera();
            } else {
                String[] permissions = AppContext.getPermissions(config.type);
                PermissionUtils.getInstance().requestPermissions(this, permissions, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        openCamera();
                    }

                    @Override
                    public void onDenied() {
                        showPermissionDenied(permissions);
                    }
                });
            }
        }
    }

    @Override
    public void onItemSelected(ScanEntry scanEntry) {
        int position = findPosition(scanEntry, false);
        // Only position 0 opens the picker. Any other position closes the fragment.
        if (position == 0) {
            openPicker();
        } else {
            exit();
        }
    }

    @Override
    public void onPermissionsResult(String[] permissions) {
        updateLoading(false, null);
        BaseAdapter handler = ScanOptions.permissionHandler;
        boolean isContain;
        // A handler set in ScanOptions replaces the built-in camera and storage checks completely.
        if (handler != null) {
            isContain = handler.handlePermissions(this, permissions);
        } else {
            isContain = PermissionUtils.hasCameraPermission(getContext());
            // Below Android Q the storage permission decides the result
            if (!EnvChecker.isAndroidQ()) {
                isContain = PermissionUtils.hasStoragePermission(getContext());
            }
        }
        if (isContain) {
            openCamera();
        } else {
            // A missing camera permission is reported before a missing storage one. If both are
            // held but the handler refused, no message appears, though the fragment still exits.
            if (!PermissionUtils.hasCameraPermission(getContext())) {
                CreateFragment.show(getContext(), getString(CoroutineBuilders.ps_camera));
            } else if (!PermissionUtils.hasStoragePermission(getContext())) {
                CreateFragment.show(getContext(), getString(CoroutineBuilders.ps_jurisdiction));
            }
            exit();
        }
        // Cleared after every result, granted or not, so the next result starts from an empty
        // list.
        AppContext.permissions = new String[0];
    }

    @Override
    public int getEmptyTextRes() {
        return ResourceIds.ps_empty;
    }
}
