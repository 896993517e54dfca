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

import app.ui.resources.StatusBarHelper;
import app.ui.resources.WindowFlags;
import app.ui.util.cache.SpUtils;
import app.image.ContextHolder;
import app.ui.util.app.PermissionEventBus;
import app.ui.helper.PermissionHelper.dialog.PermissionListFragment;
import app.ui.helper.PermissionHelper.dialog.PermissionItemFragment;
import app.ui.helper.PermissionHelper.dialog.PermissionRequester;
import app.ui.helper.PermissionHelper.dialog.PermissionCallback;
import app.ui.helper.PermissionHelper.dialog.CacheCleaner;
import app.ui.helper.PermissionHelper.dialog.IdRes2;
import app.ui.helper.PermissionHelper.dialog.DrawableRes2;
import app.ui.helper.PermissionHelper.dialog.LayoutRes;
import app.ui.helper.PermissionHelper.dialog.ColorRes2;
import app.ui.helper.PermissionHelper.dialog.AnimRes;
import app.ui.helper.PermissionHelper.dialog.StringRes;
import app.ui.base.BaseActivity;
import app.permission.PermissionState;
import common.app.core.PermissionStateChecker;
import app.cache.page.AppContextHolder;

public class PermissionActivity extends BaseActivity {
    public List<CacheCleaner> items = null;
    public boolean autoFinishParent;
    public boolean needCheckOnResume = false;
    public String formSource;
    public int type;
    public PermissionListFragment listFragment;
    public PermissionItemFragment itemFragment;

    /**
     * Custom slide-in options are passed only when the context is an Activity. Any other context
     * starts the activity with the plain transition.
     */
    public static void start(Context context, int type, String formSource) {
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("form_source", formSource);
        if (context instanceof Activity) {
            context.startActivity(intent,
                    ActivityOptions.makeCustomAnimation(context, AnimRes.slide_in_from_bottom, AnimRes.no_animation).toBundle());
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * The extra key "auto_finsh_parent" is spelled this way here and in onCreate, so both must
     * change together. The caller receives request code 9000.
     */
    public static void startForResult(Activity context, int type, String formSource, boolean autoFinishParent) {
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("auto_finsh_parent", autoFinishParent);
        intent.putExtra("form_source", formSource);
        context.startActivityForResult(intent, 9000, ActivityOptions.makeCustomAnimation(context, AnimRes.slide_in_from_bottom, AnimRes.no_animation).toBundle());
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, AnimRes.slide_out_to_bottom);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1100 posts the event. Other results are ignored here.
        if (requestCode == 1100) {
            PermissionEventBus.post(new PermissionEventBus.Event<>(1));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        animateOnFinish = false;
        if (getIntent() != null) {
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
        showDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needCheckOnResume) {
            finishIfGranted();
        }
    }

    public final List<CacheCleaner> buildAudioItems() {
        List<CacheCleaner> items = new ArrayList<>();

        Resources resources = ContextHolder.getContext().getResources();
        CacheCleaner recordInfo = new CacheCleaner();
        recordInfo.permissions = new String[]{"android.permission.RECORD_AUDIO"};
        recordInfo.required = true;
        recordInfo.title = StringRes.permission_record_title;
        recordInfo.titleColor = resources.getColor(ColorRes2.permission_color_title);
        recordInfo.textColor = resources.getColor(ColorRes2.white);
        recordInfo.subtitle = StringRes.permission_record_title_sub;
        recordInfo.accentColor = resources.getColor(ColorRes2.permission_color_title);
        recordInfo.backgroundColor = resources.getColor(ColorRes2.white);
        recordInfo.categoryColor = resources.getColor(ColorRes2.permission_color_storage);
        recordInfo.commonColor = resources.getColor(ColorRes2.permission_color_common);
        recordInfo.icon = DrawableRes2.ic_permission_storage;
        recordInfo.selectedIcon = DrawableRes2.ic_permission_storage_selected;
        items.add(recordInfo);

        return items;
    }

    /**
     * More than one item shows the list fragment. A single item goes straight to the system prompt
     * while the shared counter is below 2, and shows the item fragment after that.
     */
    public final void showDialog() {
        if (items == null) {
            return;
        }
        if (items.size() > 1) {
            if (listFragment == null) {
                listFragment = new PermissionListFragment();
            }
            listFragment.setup(this, items, formSource);
            // Fragments are reused across onNewIntent calls, so listeners are set again on each
            // call. commitAllowingStateLoss lets the replace go through even after state has been
            // saved.
            getSupportFragmentManager().beginTransaction().replace(IdRes2.fragment_container, listFragment, "PermissionListDialog").commitAllowingStateLoss();
            listFragment.setOnConfirmListener(v -> {
                if (autoFinishParent) {
                    setResult(9001);
                }
                finish();
            });
            listFragment.setOnDismissListener(dialog -> finishWithPermissionResult());
        } else {
            checkRequestInterval();
            int count = getShowCount();
            // The system prompt is shown directly for the first two requests
            if (count < 2) {
                saveShowCount(count);
                requestPermissions();
            } else {
                if (itemFragment == null) {
                    itemFragment = new PermissionItemFragment();
                }
                itemFragment.setItems(items);
                getSupportFragmentManager().beginTransaction().replace(IdRes2.fragment_container, itemFragment, "permissionItemDialog").commitAllowingStateLoss();
                itemFragment.setOnConfirmListener(v -> {
                    if (autoFinishParent) {
                        setResult(9001);
                    }
                    finish();
                });
                itemFragment.setOnDismissListener(dialog -> finishWithPermissionResult());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.activity_empty;
    }

    /**
     * RESULT_OK is set only if every permission of every item is granted. Otherwise no result is
     * set and the activity finishes anyway.
     */
    public final void finishIfGranted() {
        if (items == null) {
            return;
        }
        boolean granted = true;
        for (CacheCleaner item : items) {
            if (item == null || item.permissions == null) {
                continue;
            }
            for (String p : item.permissions) {
                if (PermissionChecker.checkPermission(this, p, Binder.getCallingPid(), Binder.getCallingUid(), this.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    // This break leaves only the inner loop. The remaining items are still
                    // checked, but granted stays false.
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
        // Only the first item is requested. Single-item lists are the only ones that reach here
        // from showDialog.
        final CacheCleaner info = items.get(0);
        PermissionRequester.request(formSource, this, info, new PermissionCallback() {
            @Override
            public void onGranted(String[] permissions) {
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onDenied(String[] permissions) {
                // Without autoFinishParent a denial still reports RESULT_OK, so such callers
                // cannot tell grant from denial by the result code.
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
        SpUtils.putLong("req_permission", this, "request_time", System.currentTimeMillis());
    }

    /**
     * The "req_permission" counter is shared by all types, so a storage request uses up the direct
     * prompts for camera and audio too.
     */
    public final int getShowCount() {
        return SpUtils.getInt("req_permission", this, "show_count", 0);
    }

    // Resets the show counter once a day has passed since the stored request time
    public final void checkRequestInterval() {
        long last = SpUtils.getLong("req_permission", this, "request_time", 0);
        if (last == 0) {
            saveRequestTime();
            last = System.currentTimeMillis();
        }
        if (System.currentTimeMillis() - last >= 1000 * 60 * 60 * 24) {
            saveRequestTime();
            // saveShowCount adds 1, so passing -1 stores 0.
            saveShowCount(-1);
        }
    }

    /**
     * Back is swallowed. The activity closes only through the fragment listeners or the permission
     * callback.
     */
    @Override
    public void onBackPressed() {
    }

    public final List<CacheCleaner> buildCameraItems() {
        List<CacheCleaner> items = new ArrayList<>();

        Resources resources = ContextHolder.getContext().getResources();
        CacheCleaner camera = new CacheCleaner();
        camera.permissions = new String[] { Manifest.permission.CAMERA };
        camera.required = true;
        camera.title = StringRes.permission_camera_title;
        camera.titleColor = resources.getColor(ColorRes2.permission_color_title);
        camera.textColor = resources.getColor(ColorRes2.white);
        camera.subtitle = StringRes.permission_camera_title_sub;
        camera.accentColor = resources.getColor(ColorRes2.permission_color_title);
        camera.backgroundColor = resources.getColor(ColorRes2.white);
        camera.categoryColor = resources.getColor(ColorRes2.permission_color_camera);
        camera.commonColor = resources.getColor(ColorRes2.permission_color_common);
        camera.icon = DrawableRes2.ic_permission_camera;
        camera.selectedIcon = DrawableRes2.ic_permission_camera_selected;
        items.add(camera);

        // The storage item is added only when write access is missing. Two items route showDialog
        // to the list fragment, one item routes it to the direct request.
        PermissionState writeStorageState = PermissionStateChecker.of(AppContextHolder.getContext()).checkSinglePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean writeStorageGranted = PermissionState.GRANTED == writeStorageState;
        if (!writeStorageGranted) {
            CacheCleaner storage = new CacheCleaner();
            storage.permissions = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE };
            storage.required = true;
            storage.title = StringRes.permission_storage_title;
            storage.titleColor = resources.getColor(ColorRes2.permission_color_title);
            storage.textColor = resources.getColor(ColorRes2.white);
            storage.subtitle = StringRes.permission_storage_title_sub;
            storage.accentColor = resources.getColor(ColorRes2.permission_color_title);
            storage.backgroundColor = resources.getColor(ColorRes2.white);
            storage.categoryColor = resources.getColor(ColorRes2.permission_color_storage);
            storage.commonColor = resources.getColor(ColorRes2.permission_color_common);
            storage.icon = DrawableRes2.ic_permission_storage;
            storage.selectedIcon = DrawableRes2.ic_permission_storage_selected;
            items.add(storage);
        }
        return items;
    }

    /**
     * This stores count + 1, not count. Callers pass the value they read, or -1 to store 0.
     */
    public final void saveShowCount(int count) {
        count += 1;
        SpUtils.putInt("req_permission", this, "show_count", count);
    }

    @Override
    public void setupStatusBar() {
        StatusBarHelper helper = StatusBarHelper.get(this);
        helper.addFlags(WindowFlags.FLAG_HIDE_STATUS_BAR);
        helper.setColor(ColorRes2.colorAccent);
        helper.setLightStatusBar(true);
        helper.apply();
    }

    public final List<CacheCleaner> buildStorageItems() {
        List<CacheCleaner> items = new ArrayList<>();

        Resources resources = ContextHolder.getContext().getResources();
        CacheCleaner storage = new CacheCleaner();
        storage.permissions = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE };
        storage.required = true;
        storage.title = StringRes.permission_storage_title;
        storage.titleColor = resources.getColor(ColorRes2.permission_color_title);
        storage.textColor = resources.getColor(ColorRes2.white);
        storage.subtitle = StringRes.permission_storage_title_sub;
        storage.accentColor = resources.getColor(ColorRes2.permission_color_title);
        storage.backgroundColor = resources.getColor(ColorRes2.white);
        storage.categoryColor = resources.getColor(ColorRes2.permission_color_storage);
        storage.commonColor = resources.getColor(ColorRes2.permission_color_common);
        storage.icon = DrawableRes2.ic_permission_storage;
        storage.selectedIcon = DrawableRes2.ic_permission_storage_selected;
        items.add(storage);

        return items;
    }

    public final void finishWithPermissionResult() {
        // Without autoFinishParent no result is set here.
        if (!autoFinishParent) {
            finish();
            return;
        }
        PermissionStateChecker requester = PermissionStateChecker.of(this);
        boolean havePermision = false;
        switch (type) {
            case 0:
                // For apps targeting below API 23, PermissionChecker is used for write access
                // instead of the state checker.
                if (getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M) {
                    havePermision = PermissionChecker.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Binder.getCallingPid(), Binder.getCallingUid(), getPackageName())
                            == PackageManager.PERMISSION_GRANTED;
                } else {
                    PermissionState permissionState = requester.checkSinglePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    havePermision = PermissionState.GRANTED == permissionState;
                }

                break;
            // Camera needs both camera and write access granted, even if storage was granted
            // before the dialog opened.
            case 1: {
                    PermissionState camera = requester.checkSinglePermission(Manifest.permission.CAMERA);
                    PermissionState write = requester.checkSinglePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    havePermision = PermissionState.GRANTED == camera && PermissionState.GRANTED == write;
                }

                break;
        }

        // Types other than 0 and 1 leave havePermision false and so always report 9001.
        if (!havePermision) {
           setResult(9001);
        } else {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }
}
