package zalnoTix;

import app.camera.home.R;
import app.common.util.helper.CropFragmentBinding;

import runtime.AdConfigParam;
import runtime.jvm.functions.Action;
import runtime.jvm.internal.FunctionBase;

/**
 * Runs when filterBitmap reports completion for the lock-screen request.
 */
public final class LockScreenSetCallback extends FunctionBase implements Action {

    public final WallpaperPreviewActivity activity;

    public LockScreenSetCallback(WallpaperPreviewActivity wallpaperPreviewActivity) {
        super(0);
        this.activity = wallpaperPreviewActivity;
        return;
    }

    @Override
    public Object invoke() {
        showSuccessAndFinish();
        return AdConfigParam.INSTANCE;
    }

    public final void showSuccessAndFinish() {
        // Shows the shared success text, then closes the preview and returns to the previous
        // screen.
        CropFragmentBinding.showToast(activity.getString(R.string.nc_camera_set_succeed));
        activity.finish();
    }
}
