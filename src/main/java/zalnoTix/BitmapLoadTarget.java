/*
 * Receives a bitmap loaded by Glide and stores it in the shared holder, so any code reading the
 * same holder sees it. It then shows the bitmap in ivPhoto and makes llMain visible.
 */
package zalnoTix;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import app.camera.databinding.WallpaperSetBinding;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class BitmapLoadTarget extends SimpleTarget<Bitmap> {

    public final Ref.ObjectRef<Bitmap> ref;
    public final WallpaperSetBinding binding;

    public BitmapLoadTarget(Ref.ObjectRef<Bitmap> nativeLibLoader, WallpaperSetBinding wallpaperSetBinding) {
        this.ref = nativeLibLoader;
        this.binding = wallpaperSetBinding;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        Intrinsics.checkNotNullParameter(bitmap, "resource");
        // The holder is filled before anything is displayed, so the click listeners that share
        // this holder can use the bitmap once the photo appears.
        ref.element = bitmap;
        binding.ivPhoto.setImageBitmap((Bitmap) ref.element);
        binding.llMain.setVisibility(View.VISIBLE);
    }
}
