/*
 * Opens the picture selector gallery so the user picks one image or video, styled by this helper,
 * with cropping handed to CropRequest and permission handling handed to PermissionChecker.
 * pickMedia wires the Glide loader, the style from createConfig, a PickCallback crop engine and an
 * anonymous permission interceptor into one selection model, then calls forResult after every
 * setting is in place. The anonymous interceptor and PickCallback reach the shared INSTANCE
 * through the static bridge methods. The authority passed to pickMedia is captured by the
 * interceptor and forwarded to every permission request.
 */
package app.ui.picker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnCallbackListener;
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener;
import com.luck.picture.lib.interfaces.OnRequestPermissionListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.valdeno.wallpaperaccts.R;

import app.crop.core.CropRequest;
import app.camera.home.StringLookup;
import app.ui.permission.helper.core.PermissionChecker;
import kotlin.jvm.internal.Intrinsics;
import app.cache.page.AppContextHolder;

public final class MediaPickerHelper {
    /**
     * The helper keeps no fields of its own, so this one instance serves every picker launch and
     * every bridge call.
     */
    public static final MediaPickerHelper INSTANCE;

    static {
        StringLookup.lookupString("");
        INSTANCE = new MediaPickerHelper();
    }

    /**
     * Static bridges take the helper explicitly and forward to its instance methods; the
     * interceptor and PickCallback call them with INSTANCE.
     */
    public static final CropRequest.Style createOptions(MediaPickerHelper helper) {
        return helper.buildOptions();
    }

    public static final boolean checkPermission(MediaPickerHelper helper, String[] perms, Fragment f) {
        return helper.checkStoragePermission(perms, f);
    }

    public static final void requestPermission(MediaPickerHelper helper, String authority, Fragment f, String[] perms, OnRequestPermissionListener cb) {
        helper.requestPermissionWithCallback(authority, f, perms, cb);
    }

    public final void pickMedia(Activity activity, String authority, OnResultCallbackListener<LocalMedia> result) {
        PictureSelectorStyle cfg = createConfig(activity);

        // ofAll lists both images and videos, and the selection count is capped at one item.
        PictureSelectionModel picker = PictureSelector.create(activity).openGallery(SelectMimeType.ofAll())
                .setMaxSelectNum(1);
        picker.setImageEngine(GlideImageLoader.getInstance());
        picker.setImageSpanCount(3);
        picker.setSelectorUIStyle(cfg);
        picker.setSelectionMode(1);
        picker.isDisplayCamera(true);
        picker.isPreviewVideo(true);
        // Media that goes through the crop step is handed to PickCallback, which opens a
        // CropRequest with the options from buildOptions.
        picker.setCropEngine(new PickCallback());
        // The interceptor routes the library's permission checks to checkStoragePermission and its
        // requests to requestPermissionWithCallback, passing along the authority captured from
        // pickMedia.
        picker.setPermissionsInterceptListener(new OnPermissionsInterceptListener() {
            @Override
            public boolean hasPermissions(Fragment f, String[] perms) {
                return MediaPickerHelper.checkPermission(MediaPickerHelper.INSTANCE, perms, f);
            }

            @Override
            public void requestPermission(Fragment f, String[] perms, OnRequestPermissionListener cb) {
                MediaPickerHelper.requestPermission(MediaPickerHelper.INSTANCE, authority, f, perms, cb);
            }
        });
        picker.setPermissionDeniedListener(MediaPickerHelper::onPermissionsResult);
        picker.forResult(result);
    }

    public static final void onPermissionsResult(Fragment f, String[] perms, int reqCode, OnCallbackListener<Boolean> cb) {
    }

    /**
     * Builds the picker look: slide-from-bottom enter and exit animations, a main list with
     * numbered selection badges, a title bar and a bottom bar. The three sub-styles are attached
     * to a single PictureSelectorStyle at the end. Colours are resolved through ContextCompat
     * against ctx, so they follow the passed context's resources.
     */
    public final PictureSelectorStyle createConfig(Context ctx) {
        PictureSelectorStyle cfg = new PictureSelectorStyle();

        PictureWindowAnimationStyle bar = new PictureWindowAnimationStyle();
        bar.setActivityEnterAnimation(R.anim.slide_in_from_bottom);
        bar.setActivityExitAnimation(R.anim.slide_out_to_bottom);
        cfg.setWindowAnimationStyle(bar);

        SelectMainStyle item = new SelectMainStyle();
        item.setStatusBarColor(ContextCompat.getColor(ctx, 2131100210));
        item.setSelectNumberStyle(true);
        item.setSelectBackground(2131231472);
        item.setPreviewSelectBackground(2131232155);
        item.setSelectTextColor(ContextCompat.getColor(ctx, 2131100189));
        item.setMainListBackgroundColor(ContextCompat.getColor(ctx, 2131100176));
        item.setPreviewSelectNumberStyle(true);

        TitleBarStyle display = new TitleBarStyle();
        String titleColor = StringLookup.lookupString("");
        // The title background is set only for a non-empty lookup result, and Color.parseColor
        // throws IllegalArgumentException for text it cannot parse as a colour.
        if (!titleColor.isEmpty()) display.setTitleBackgroundColor(Color.parseColor(titleColor));
        display.setTitleTextColor(ContextCompat.getColor(ctx, 2131100176));
        display.setTitleBarLineColor(ContextCompat.getColor(ctx, 2131100182));
        // This second setTitleTextColor call replaces the value set two lines earlier, so the
        // title text takes this later colour.
        display.setTitleTextColor(ContextCompat.getColor(ctx, 2131100198));
        display.setDisplayTitleBarLine(false);
        display.setTitleCancelTextColor(ContextCompat.getColor(ctx, 2131100176));
        display.setPreviewTitleBackgroundColor(ContextCompat.getColor(ctx, 2131100176));

        BottomNavBarStyle vOpts = new BottomNavBarStyle();
        vOpts.setBottomNarBarBackgroundColor(ContextCompat.getColor(ctx, 2131100210));
        vOpts.setCompleteCountTips(true);
        vOpts.setBottomPreviewNormalTextColor(ContextCompat.getColor(ctx, 2131100182));
        vOpts.setBottomPreviewSelectTextColor(ContextCompat.getColor(ctx, 2131100198));
        vOpts.setBottomSelectNumTextColor(ContextCompat.getColor(ctx, 2131100210));

        cfg.setSelectMainStyle(item);
        cfg.setTitleBarStyle(display);
        cfg.setBottomBarStyle(vOpts);

        return cfg;
    }

    /**
     * Crop options are windowed, enabled and rounded, with a 9:16 portrait aspect, so a crop 900
     * pixels wide is 1600 high. Colours are read through the context held by AppContextHolder, so
     * no caller context is needed.
     */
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

    /**
     * Only perms[0] is examined, and a null or empty array gives false. When the first name
     * matches PermissionChecker.permissionName, the result is checkStorage for the fragment's
     * activity, or for null when the fragment is null. Only that branch can return true; every
     * other path ends at the final false.
     */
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

    /**
     * Only perms[0] chooses which PermissionChecker call runs, and the names are compared against
     * StringLookup results. The storage attempt passes false as its flag and both camera attempts
     * pass true. One camera route is limited to SDK 33 and later. With null or empty perms,
     * granted stays false.
     */
    public final void requestPermissionWithCallback(String authority, Fragment f, String[] perms, OnRequestPermissionListener cb) {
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

        // A null callback is tolerated, and the outcome is then not reported.
        if (cb != null) {
            cb.onCall(perms, !granted);
        }
    }

    /**
     * Crop engine for the picker. It builds fresh options from buildOptions, creates a request
     * from the source to the destination uri, and starts it with the fragment's activity and
     * reqCode. requireActivity throws IllegalStateException if the fragment is not attached.
     */
    public static final class PickCallback implements CropFileEngine {
        @Override
        public void onStartCrop(Fragment f, Uri src, Uri dst, ArrayList<String> items, int reqCode) {
            CropRequest.Style cropOpts = MediaPickerHelper.createOptions(MediaPickerHelper.INSTANCE);

            CropRequest crop = CropRequest.create(src, dst);
            crop.setOptions(cropOpts);
            crop.start(f.requireActivity(), f, reqCode);
        }
    }
}
