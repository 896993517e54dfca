/*
 * A no-argument Kotlin function passed to PictureLoader.filterBitmap by the home-screen listener.
 * When invoked, it shows the set-succeeded string as a toast and then finishes the preview
 * activity.
 */
package zalnoTix;

import app.camera.home.R;
import app.common.util.helper.CropFragmentBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HomeScreenSetCallback extends Lambda implements Function0 {

    public final WallpaperPreviewActivity activity;

    public HomeScreenSetCallback(WallpaperPreviewActivity wallpaperPreviewActivity) {
        super(0);
        this.activity = wallpaperPreviewActivity;
        return;
    }

    @Override
    public Object invoke() {
        // Function0.invoke must return an Object, and Kotlin's Unit.INSTANCE is the value meaning
        // no result.
        showSuccessAndFinish();
        return Unit.INSTANCE;
    }

    public final void showSuccessAndFinish() {
        CropFragmentBinding.showToast(activity.getString(R.string.nc_camera_set_succeed));
        activity.finish();
    }
}
