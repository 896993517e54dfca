package zalnoTix;

import android.graphics.Bitmap;
import android.view.View;

import app.wallpaper.picture.PictureLoader;

import runtime.AdConfigParam;
import runtime.jvm.functions.Block;
import runtime.jvm.internal.Checks;
import runtime.jvm.internal.FunctionBase;
import runtime.jvm.internal.NativeLibLoader;

/**
 * Lock-screen button handler; passes mode 2 to filterBitmap with the bitmap held in ref.
 */
public final class LockScreenClickListener extends FunctionBase implements Block {

    public final NativeLibLoader<Bitmap> ref;
    public final WallpaperPreviewActivity activity;

    public LockScreenClickListener(NativeLibLoader<Bitmap> nativeLibLoader, WallpaperPreviewActivity wallpaperPreviewActivity) {
        super(1);
        this.ref = nativeLibLoader;
        this.activity = wallpaperPreviewActivity;
        return;
    }

    @Override
    public Object invoke(Object object) {
        // The argument must be the clicked View; anything else fails the cast.
        onClick((View) object);
        return AdConfigParam.INSTANCE;
    }

    public final void onClick(View view) {
        Checks.checkNotNullParameter(view, "it");
        PictureLoader loader = PictureLoader.Companion.getInstance();
        // A click before the net photo arrives fails here because ref.value is still null.
        Checks.checkNotNull(ref.value);
        loader.filterBitmap(ref.value, 2, new LockScreenSetCallback(activity));
    }
}
