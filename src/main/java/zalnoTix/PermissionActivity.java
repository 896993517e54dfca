/*
 * Shows a screen that slides up from the bottom and asks for storage, camera or audio-recording
 * permission, then reports the outcome to the caller through the activity result. The launcher
 * passes a type, a source tag and, through startForResult, a flag to finish the parent. onCreate
 * turns the type into a list of PermissionItem entries. showDialog then either shows them in a
 * PermissionListFragment or, for a single item during its first two showings in a day, goes
 * straight to the system prompt. A show counter and timestamp in the "req_permission" preferences
 * are shared by getShowCount, saveShowCount and checkRequestInterval.
 */
package zalnoTix;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import app.camera.net.prefs.SpUtils;
import app.image.ContextHolder;
import app.core.common.app.PermissionEventBus;
import app.SelvoVo.helper.AppContext.dialog.PermissionItem;
import app.SelvoVo.helper.AppContext.dialog.PermissionListFragment;
import core.app.permission.PermissionCallback;
import app.permission.PermissionRequester;
import app.ui.helper.PermissionHelper.dialog.IdRes2;
import app.ui.helper.PermissionHelper.dialog.DrawableRes2;
import app.ui.helper.PermissionHelper.dialog.LayoutRes;
import app.ui.helper.PermissionHelper.dialog.ColorRes2;
import app.ui.helper.PermissionHelper.dialog.AnimRes;
import app.ui.helper.PermissionHelper.dialog.StringRes;
import app.ui.base.BaseActivity;
import app.permission.PermissionState;
import app.cache.page.AppContextHolder;

public class PermissionActivity extends BaseActivity {
    /**
     * Null until onCreate maps a known type to a list; showDialog, finishIfGranted and
     * requestPermissions all return early while it is null.
     */
    public List<PermissionItem> items = null;
    /**
     * When true, the exit button and a missing permission report result 9001 to the caller; when
     * false, the exit button and finishWithPermissionResult finish without setting a result.
     */
    public boolean autoFinishParent;
    /**
     * Only when this is set does onResume re-check the permissions through finishIfGranted and
     * close the screen.
     */
    public boolean needCheckOnResume = false;
    public String formSource;
    public int type;
    /**
     * listFragment serves lists of several items and itemFragment single items; each is created
     * once and reused by later showDialog calls, such as those from onNewIntent.
     */
    public PermissionListFragment listFragment;
    public PermissionListFragment itemFragment;

    public static void start(Context context, int type, String formSource) {
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("form_source", formSource);
        if (context instanceof Activity) {
            // The slide-in animation is applied only when the context is an Activity; any other
            // context starts the screen with no custom animation.
            context.startActivity(intent,
                    ActivityOptions.makeCustomAnimation(context, AnimRes.slide_in_from_bottom, AnimRes.no_animation).toBundle());
        } else {
            context.startActivity(intent);
        }
    }

    public static void startForResult(Activity context, int type, String formSource, boolean autoFinishParent) {
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("auto_finsh_parent", autoFinishParent);
        intent.putExtra("form_source", formSource);
        // Request code 9000 lets the caller's onActivityResult receive RESULT_OK, 9001 or the
        // default cancel result, depending on the path taken and autoFinishParent.
        context.startActivityForResult(intent, 9000, ActivityOptions.makeCustomAnimation(context, AnimRes.slide_in_from_bottom, AnimRes.no_animation).toBundle());
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the exit transition slides the screen down, matching the
        // slide-in used by both start methods.
        overridePendingTransition(0, AnimRes.slide_out_to_bottom);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 1100 posts a PermissionEvent carrying 1 to
        // PermissionEventBus; the screen stays open.
        if (requestCode == 1100) {
            PermissionEventBus.post(new PermissionEventBus.PermissionEvent<>(1));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        animateOnFinish = false;
        if (getIntent() != null) {
            // A missing type extra defaults to 0, so the storage list is used; any type other than
            // 0, 1 or 5 leaves items null and showDialog shows nothing.
            type = getIntent().getIntExtra("type", 0);
            formSource = getIntent().getStringExtra("form_source");
            autoFinishParent = getIntent().getBooleanExtra("auto_finsh_parent", false);
        }
        // 0: storage, 1: camera (plus storage if missing), 5: audio recording
        switch (type) {
            case 0:
                items = buildStorageItems();
                break;
            case 1:
                items = buildCameraItems();
                break;
            case 5:
                items = buildAudioItems();
                break;
        }
        showDialog();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the dialog is shown again: the new intent's extras are not read, so type,
        // formSource and items stay as set in onCreate.
        showDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needCheckOnResume) {
            finishIfGranted();
        }
    }

    public final List<PermissionItem> buildAudioItems() {
        List<PermissionItem> items = new ArrayList<>();

        // Colours are resolved once from the context held by ContextHolder and stored in the item
        // as plain ints.
        Resources resources = ContextHolder.getContext().getResources();
        PermissionItem recordInfo = new PermissionItem();
        recordInfo.permissions = new String[]{"android.permission.RECORD_AUDIO"};
        recordInfo.required = true;
        recordInfo.titleRes = StringRes.permission_record_title;
        recordInfo.unselectedColor = resources.getColor(ColorRes2.permission_color_title);
        recordInfo.selectedTitleColor = resources.getColor(ColorRes2.white);
        recordInfo.descRes = StringRes.permission_record_title_sub;
        recordInfo.selectedSubColor = resources.getColor(ColorRes2.permission_color_title);
        recordInfo.unselectedBgColor = resources.getColor(ColorRes2.white);
        recordInfo.selectedBgColor = resources.getColor(ColorRes2.permission_color_storage);
        recordInfo.unselectedSubColor = resources.getColor(ColorRes2.permission_color_common);
        recordInfo.iconRes = DrawableRes2.ic_permission_storage;
        recordInfo.selectedIconRes = DrawableRes2.ic_permission_storage_selected;
        items.add(recordInfo);

        return items;
    }

    public final void showDialog() {
        if (items == null) {
            return;
        }
        // More than one item only happens for type 1 when write-storage is not yet granted; that
        // case always goes to the list dialog and leaves the show counter untouched.
        if (items.size() > 1) {
            if (listFragment == null) {
                listFragment = new PermissionListFragment();
            }
            listFragment.setData(this, items, formSource);
            // commitAllowingStateLoss lets the replace go ahead even if the activity state has
            // already been saved, for example when showDialog runs from onNewIntent.
            getSupportFragmentManager().beginTransaction().replace(IdRes2.fragment_container, listFragment, "PermissionListDialog").commitAllowingStateLoss();
            // The exit button closes the screen; with autoFinishParent it reports 9001, otherwise
            // it sets no result.
            listFragment.setExitClickListener(v -> {
                if (autoFinishParent) {
                    setResult(9001);
                }
                finish();
            });
            // Dismissing the dialog checks the real permission state for the type before
            // finishing.
            listFragment.setDismissListener(dialog -> finishWithPermissionResult());
        } else {
            // Must run before getShowCount so that a counter older than a day is reset to 0 first.
            checkRequestInterval();
            int count = getShowCount();
            // The system prompt is shown directly for the first two requests
            if (count < 2) {
                // saveShowCount stores count plus one: a fresh count of 0 becomes 1 and 1 becomes
                // 2, so the third single-item request within a day takes the fragment branch
                // instead.
                saveShowCount(count);
                requestPermissions();
            } else {
                if (itemFragment == null) {
                    itemFragment = new PermissionListFragment();
                }
                itemFragment.setData(this, items, formSource);
                getSupportFragmentManager().beginTransaction().replace(IdRes2.fragment_container, itemFragment, "permissionItemDialog").commitAllowingStateLoss();
                itemFragment.setExitClickListener(v -> {
                    if (autoFinishParent) {
                        setResult(9001);
                    }
                    finish();
                });
                itemFragment.setDismissListener(dialog -> finishWithPermissionResult());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.activity_empty;
    }

    /**
     * Every permission of every non-null item must be granted. The break only ends the inner loop,
     * but granted stays false. RESULT_OK is set only when all pass; otherwise no result is set,
     * and the screen closes either way.
     */
    public final void finishIfGranted() {
        if (items == null) {
            return;
        }
        boolean granted = true;
        for (PermissionItem item : items) {
            if (item == null || item.permissions == null) {
                continue;
            }
            for (String p : item.permissions) {
                // Checks the state for this package using the calling pid and uid read from
                // Binder.
                if (PermissionChecker.checkPermission(this, p, Binder.getCallingPid(), Binder.getCallingUid(), this.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (granted) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    public final void requestPermissions() {
        if (items == null || items.size() == 0) {
            return;
        }
        // Only the first item is requested; showDialog reaches this only for single-item lists.
        final PermissionItem info = items.get(0);
        core.app.permission.PermissionRequester.request(formSource, this, info, new PermissionCallback() {
            @Override
            public void onGranted(String[] permissions) {
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onDenied(String[] permissions) {
                // A denial still ends with RESULT_OK unless autoFinishParent is set, so a caller
                // without the flag cannot tell a grant from a denial by the result code.
                if (autoFinishParent) {
                    setResult(9001);
                } else {
                    setResult(Activity.RESULT_OK);
                }
                finish();
            }
        });
    }

    public final void saveRequestTime() {
        // Stored in milliseconds since the epoch and read back by checkRequestInterval.
        SpUtils.putLong("req_permission", this, "request_time", System.currentTimeMillis());
    }

    public final int getShowCount() {
        return SpUtils.getInt("req_permission", this, "show_count", 0);
    }

    // Resets the show counter once a day has passed since the stored request time
    public final void checkRequestInterval() {
        long last = SpUtils.getLong("req_permission", this, "request_time", 0);
        // A stored value of zero means no time was recorded, so the current time is saved and
        // used, which keeps the first call from looking a day old.
        if (last == 0) {
            saveRequestTime();
            last = System.currentTimeMillis();
        }
        // 1000 * 60 * 60 * 24 is 86,400,000 ms. A time stored at T and checked at T + 86,400,000
        // or later is refreshed, and the count is written as 0 through saveShowCount(-1).
        if (System.currentTimeMillis() - last >= 1000 * 60 * 60 * 24) {
            saveRequestTime();
            saveShowCount(-1);
        }
    }

    @Override
    public void onBackPressed() {
    }

    public final List<PermissionItem> buildCameraItems() {
        List<PermissionItem> items = new ArrayList<>();

        Resources resources = ContextHolder.getContext().getResources();
        PermissionItem camera = new PermissionItem();
        camera.permissions = new String[] { Manifest.permission.CAMERA };
        camera.required = true;
        camera.titleRes = StringRes.permission_camera_title;
        camera.unselectedColor = resources.getColor(ColorRes2.permission_color_title);
        camera.selectedTitleColor = resources.getColor(ColorRes2.white);
        camera.descRes = StringRes.permission_camera_title_sub;
        camera.selectedSubColor = resources.getColor(ColorRes2.permission_color_title);
        camera.unselectedBgColor = resources.getColor(ColorRes2.white);
        camera.selectedBgColor = resources.getColor(ColorRes2.permission_color_camera);
        camera.unselectedSubColor = resources.getColor(ColorRes2.permission_color_common);
        camera.iconRes = DrawableRes2.ic_permission_camera;
        camera.selectedIconRes = DrawableRes2.ic_permission_camera_selected;
        items.add(camera);

        // Storage is added only when write-storage is not GRANTED, so the list has one or two
        // items, camera first.
        PermissionState writeStorageState = PermissionRequester.create(AppContextHolder.getContext()).checkSinglePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean writeStorageGranted = PermissionState.GRANTED == writeStorageState;
        if (!writeStorageGranted) {
            PermissionItem storage = new PermissionItem();
            // Read-storage is requested together with write-storage, but only write-storage
            // decides whether this item is added.
            storage.permissions = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE };
            storage.required = true;
            storage.titleRes = StringRes.permission_storage_title;
            storage.unselectedColor = resources.getColor(ColorRes2.permission_color_title);
            storage.selectedTitleColor = resources.getColor(ColorRes2.white);
            storage.descRes = StringRes.permission_storage_title_sub;
            storage.selectedSubColor = resources.getColor(ColorRes2.permission_color_title);
            storage.unselectedBgColor = resources.getColor(ColorRes2.white);
            storage.selectedBgColor = resources.getColor(ColorRes2.permission_color_storage);
            storage.unselectedSubColor = resources.getColor(ColorRes2.permission_color_common);
            storage.iconRes = DrawableRes2.ic_permission_storage;
            storage.selectedIconRes = DrawableRes2.ic_permission_storage_selected;
            items.add(storage);
        }
        return items;
    }

    /**
     * Writes the value plus one, so saveShowCount(-1) resets the stored count to 0.
     */
    public final void saveShowCount(int count) {
        count += 1;
        SpUtils.putInt("req_permission", this, "show_count", count);
    }

    @Override
    public void setupStatusBar() {
        // Hides the status bar and also gives its colour and dark-font settings; init applies the
        // whole configuration.
        ImmersionBar helper = ImmersionBar.with(this);
        helper.hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
        helper.statusBarColor(ColorRes2.colorAccent);
        helper.statusBarDarkFont(true);
        helper.init();
    }

    public final List<PermissionItem> buildStorageItems() {
        List<PermissionItem> items = new ArrayList<>();

        Resources resources = ContextHolder.getContext().getResources();
        PermissionItem storage = new PermissionItem();
        storage.permissions = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE };
        storage.required = true;
        storage.titleRes = StringRes.permission_storage_title;
        storage.unselectedColor = resources.getColor(ColorRes2.permission_color_title);
        storage.selectedTitleColor = resources.getColor(ColorRes2.white);
        storage.descRes = StringRes.permission_storage_title_sub;
        storage.selectedSubColor = resources.getColor(ColorRes2.permission_color_title);
        storage.unselectedBgColor = resources.getColor(ColorRes2.white);
        storage.selectedBgColor = resources.getColor(ColorRes2.permission_color_storage);
        storage.unselectedSubColor = resources.getColor(ColorRes2.permission_color_common);
        storage.iconRes = DrawableRes2.ic_permission_storage;
        storage.selectedIconRes = DrawableRes2.ic_permission_storage_selected;
        items.add(storage);

        return items;
    }

    public final void finishWithPermissionResult() {
        // Without autoFinishParent no result is set, so a startForResult caller sees the default
        // cancel result.
        if (!autoFinishParent) {
            finish();
            return;
        }
        PermissionRequester requester = PermissionRequester.create(this);
        boolean havePermision = false;
        switch (type) {
            case 0:
                // Apps targeting below API 23 (M) use PermissionChecker, which also takes app-op
                // state into account; newer targets ask PermissionRequester for the state.
                if (getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M) {
                    havePermision = PermissionChecker.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Binder.getCallingPid(), Binder.getCallingUid(), getPackageName())
                            == PackageManager.PERMISSION_GRANTED;
                } else {
                    PermissionState permissionState = requester.checkSinglePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    havePermision = PermissionState.GRANTED == permissionState;
                }

                break;
            case 1: {
                    PermissionState camera = requester.checkSinglePermission(Manifest.permission.CAMERA);
                    PermissionState write = requester.checkSinglePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    // Both camera and write-storage must be GRANTED; read-storage is not checked
                    // here.
                    havePermision = PermissionState.GRANTED == camera && PermissionState.GRANTED == write;
                }

                break;
            case 5:
                havePermision = PermissionState.GRANTED == requester.checkSinglePermission(Manifest.permission.RECORD_AUDIO);
                break;
        }

        // A type with no case leaves havePermision false, so it reports 9001.
        if (!havePermision) {
           setResult(9001);
        } else {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }
}
