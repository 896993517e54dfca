/*
 * Shows a list of picture wallpapers as image cells using the quick-adapter base class. For each
 * row, convert loads the item's URL into the media image with Glide. It also sets a click listener
 * that opens the wallpaper preview screen for that URL.
 */
package app.camera.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import zalnoTix.WallpaperPreviewActivity;

import java.util.ArrayList;

import app.wallpaper.picture.PictureWallpaper;

import kotlin.jvm.internal.Intrinsics;

public final class CameraImageAdapter extends BaseQuickAdapter<PictureWallpaper, BaseViewHolder> implements LoadMoreModule {

    public CameraImageAdapter(ArrayList<PictureWallpaper> imageList) {
        super(LayoutResources.nc_camera_image_item, imageList);
    }

    @Override
    public void convert(final BaseViewHolder baseViewHolder, final PictureWallpaper item) {
        Intrinsics.checkParameterIsNotNull(baseViewHolder, "baseViewHolder");
        Intrinsics.checkParameterIsNotNull(item, "item");
        // Each bind sets a new listener on the recycled image, replacing the one from the item
        // shown there before, so a click opens the current item.
        final ImageView img = (ImageView) baseViewHolder.getView(ResourceIds.media);
        Glide.with(img.getContext()).load(item.getUrl()).into(img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                CameraImageAdapter.onImageClick(img, item, view);
            }
        });
    }

    public static final void onImageClick(ImageView img, PictureWallpaper item, View it) {
        Intrinsics.checkParameterIsNotNull(img, "$img");
        Intrinsics.checkParameterIsNotNull(item, "$item");
        WallpaperPreviewActivity.Companion companion = WallpaperPreviewActivity.Companion;
        Context context = img.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "img.context");
        // The preview is started with a null URI and the remote URL, the reverse of WorksAdapter,
        // which passes a local URI and no URL.
        companion.start(context, null, item.getUrl());
    }
}
