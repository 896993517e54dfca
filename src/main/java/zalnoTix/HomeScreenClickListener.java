/*
 * Acts as a one-argument Kotlin function run on a view click. It reads the bitmap from the shared
 * holder and, if one is there, hands it to the PictureLoader singleton's filterBitmap with the
 * code 1. It also passes a callback that shows a success toast and finishes the preview activity.
 */
package zalnoTix;

import android.graphics.Bitmap;
import android.view.View;

import app.wallpaper.picture.PictureLoader;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class HomeScreenClickListener extends Lambda implements Function1 {

    public final Ref.ObjectRef<Bitmap> ref;
    public final WallpaperPreviewActivity activity;

    public HomeScreenClickListener(Ref.ObjectRef<Bitmap> nativeLibLoader, WallpaperPreviewActivity wallpaperPreviewActivity) {
        super(1);
        this.ref = nativeLibLoader;
        this.activity = wallpaperPreviewActivity;
        return;
    }

    @Override
    public Object invoke(Object object) {
        // The argument is cast to View, so invoking this with any other kind of object throws
        // ClassCastException.
        onClick((View) object);
        return Unit.INSTANCE;
    }

    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        PictureLoader loader = PictureLoader.Companion.getInstance();
        // A click before the net photo arrives is ignored while ref.element is still null.
        if (ref.element == null) {
            return;
        }
        loader.filterBitmap(ref.element, 1, new HomeScreenSetCallback(activity));
    }
}
