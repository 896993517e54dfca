package app.ui.picker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.crop.core.CropRequest;
import app.selector.lib.core.api.CropHandler;
import app.selector.lib.core.basic.MediaSelector;
import app.selector.lib.core.basic.SelectionModel;
import app.selector.lib.core.entity.MediaItem;
import app.selector.lib.core.listener.OnResultCallback;
import app.selector.lib.core.listener.PermissionInterceptor;
import app.selector.lib.core.listener.PermissionListener;
import app.selector.lib.core.listener.PermissionResultCallback;
import app.selector.lib.core.style.BarStyle;
import app.model.settings.ConfigStore;
import app.model.settings.DisplayConfig;
import app.model.settings.ItemInfo;
import app.model.settings.ViewOptions;
import app.camera.home.StringLookup;
import app.ui.permission.helper.core.PermissionChecker;
import kotlin.jvm.internal.Intrinsics;
import app.cache.page.AppContextHolder;

public final class MediaPickerHelper {
    public static final MediaPickerHelper INSTANCE;

    static {
        StringLookup.lookupString("");
        INSTANCE = new MediaPickerHelper();
    }

    public static final CropRequest.Style createOptions(MediaPickerHelper helper) {
        return helper.buildOptions();
    }

    public static final boolean checkPermission(MediaPickerHelper helper, String[] perms, Fragment f) {
        return helper.checkStoragePermission(perms, f);
    }

    public static final void requestPermission(MediaPickerHelper helper, String authority, Fragment f, String[] perms, PermissionResultCallback cb) {
        helper.requestPermissionWithCallback(authority, f, perms, cb);
    }

    public final void pickMedia(Activity activity, String authority, OnResultCallback<MediaItem> result) {
        ConfigStore cfg = createConfig(activity);

        SelectionModel picker = MediaSelector.of(activity)
                .setMaxCount(1);
        picker.setImageLoader(GlideImageLoader.getInstance());
        picker.setColumns(3);
        picker.setConfig(cfg);
        picker.setMode(1);
        picker.setShowCamera(true);
        picker.setShowVideo(true);
        picker.setResultCallback(new PickCallback());
        picker.setFilter(new PermissionInterceptor() {
            @Override
            public boolean hasPermission(Fragment f, String[] perms) {
                return MediaPickerHelper.checkPermission(MediaPickerHelper.INSTANCE, perms, f);
            }

            @Override
            public void requestPermission(Fragment f, String[] perms, PermissionResultCallback cb) {
                MediaPickerHelper.requestPermission(MediaPickerHelper.INSTANCE, authority, f, perms, cb);
            }
        });
        picker.setPermissionHandler(MediaPickerHelper::onPermissionsResult);
        picker.start(result);
    }

    public static final void onPermissionsResult(Fragment f, String[] perms, int reqCode, PermissionListener cb) {
    }

    public final ConfigStore createConfig(Context ctx) {
        ConfigStore cfg = new ConfigStore();

        BarStyle bar = new BarStyle();
        bar.setBackColor(2130772037);
        bar.setTint(2130772027);
        cfg.setBarStyle(bar);

        ItemInfo item = new ItemInfo();
        item.setTintColor(ContextCompat.getColor(ctx, 2131100210));
        item.setShowBadge(true);
        item.setScale(2131231472);
        item.setBackgroundRes(2131232155);
        item.setBorderColor(ContextCompat.getColor(ctx, 2131100189));
        item.setStrokeColor(ContextCompat.getColor(ctx, 2131100176));
        item.setRounded(true);

        DisplayConfig display = new DisplayConfig();
        display.setTitleColor(Color.parseColor(StringLookup.lookupString("")));
        display.setCount(ContextCompat.getColor(ctx, 2131100176));
        display.setHeightPx(ContextCompat.getColor(ctx, 2131100182));
        display.setCount(ContextCompat.getColor(ctx, 2131100198));
        display.setShowTitle(false);
        display.setIconColor(ContextCompat.getColor(ctx, 2131100176));
        display.setTintColor(ContextCompat.getColor(ctx, 2131100176));

        ViewOptions vOpts = new ViewOptions();
        vOpts.setSortKey(ContextCompat.getColor(ctx, 2131100210));
        vOpts.setExpanded(true);
        vOpts.setLineColor(ContextCompat.getColor(ctx, 2131100182));
        vOpts.setMaxX(ContextCompat.getColor(ctx, 2131100198));
        vOpts.setCornerColor(ContextCompat.getColor(ctx, 2131100210));

        cfg.setItemInfo(item);
        cfg.setDisplayConfig(display);
        cfg.setViewOptions(vOpts);

        return cfg;
    }

    public final CropRequest.Style buildOptions() {
        CropRequest.Style opt = new CropRequest.Style();
        opt.setFullScreen(false);
        opt.setCropEnabled(true);
        opt.setRounded(true);
        opt.setAspect(9.0F, 16.0F);
        opt.setToolbarColor(ContextCompat.getColor(AppContextHolder.getContext(), 2131100202));
        opt.setStatusColor(ContextCompat.getColor(AppContextHolder.getContext(), 2131100202));
        opt.setWidgetColor(ContextCompat.getColor(AppContextHolder.getContext(), 2131100210));
        return opt;
    }

    public final boolean checkStoragePermission(String[] perms, Fragment f) {
        if (perms != null && perms.length != 0) {
            if (Intrinsics.areEqual(perms[0], (new PermissionChecker()).permissionName())) {
                return (new PermissionChecker()).checkStorage(f != null ? f.getActivity() : null);
            }
            if (Intrinsics.areEqual(perms[0], StringLookup.lookupString(""))) {
                (new PermissionChecker()).checkAccess(f != null ? f.getActivity() : null);
            }
        }
        return false;
    }

    public final void requestPermissionWithCallback(String authority, Fragment f, String[] perms, PermissionResultCallback cb) {
        boolean granted = false;
        if ((perms == null || perms.length == 0) == false) {
            if (!Intrinsics.areEqual(perms[0], StringLookup.lookupString(""))
                    && !Intrinsics.areEqual(perms[0], StringLookup.lookupString(""))) {
                if (Intrinsics.areEqual(perms[0], StringLookup.lookupString(""))) {
                    granted = (new PermissionChecker()).tryStorage(f != null ? f.getActivity() : null, authority, false);
                } else if (Build.VERSION.SDK_INT >= 33 && Intrinsics.areEqual(perms[0], StringLookup.lookupString(""))) {
                    granted = (new PermissionChecker()).tryCamera(f != null ? f.getActivity() : null, authority, true);
                }
            } else {
                granted = (new PermissionChecker()).tryCamera(f != null ? f.getActivity() : null, authority, true);
            }
        }

        if (cb != null) {
            cb.onResult(perms, !granted);
        }
    }

    public static final class PickCallback implements CropHandler {
        @Override
        public void startPicking(Fragment f, Uri src, Uri dst, ArrayList<String> items, int reqCode) {
            CropRequest.Style cropOpts = MediaPickerHelper.createOptions(MediaPickerHelper.INSTANCE);

            CropRequest crop = CropRequest.create(src, dst);
            crop.setOptions(cropOpts);
            crop.start(f.requireActivity(), f, reqCode);
        }
    }
}
