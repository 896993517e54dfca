/*
 * Adapts Glide to the picker library's image engine, so picker thumbnails, album covers and
 * previews are all drawn by Glide. Every load method first asks ActivityCompatHelper whether the
 * context can still take a request and returns without loading if not. Of the pause and resume
 * calls, only resumeRequests makes that check. One shared loader is handed out through the nested
 * holder class.
 */
package app.ui.picker;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

public class GlideImageLoader implements ImageEngine {

    @Override
    public void pauseRequests(android.content.Context ctx) {
        Glide.with(ctx).pauseRequests();
    }

    /**
     * SelectorFactory and MediaPickerHelper.pickMedia both obtain the loader here, so the whole
     * picker shares one object.
     */
    public static GlideImageLoader getInstance() {
        return GlideLoaderHolder.INSTANCE;
    }

    @Override
    public void loadImage(android.content.Context ctx, String uri, ImageView target) {
        // When the helper rejects the context, nothing is loaded and the view keeps whatever it
        // showed before.
        if (!ActivityCompatHelper.assertValidRequest(ctx)) return;
        Glide.with(ctx).load(uri).into(target);
    }


    @Override
    public void resumeRequests(android.content.Context ctx) {
        if (!ActivityCompatHelper.assertValidRequest(ctx)) return;
        Glide.with(ctx).resumeRequests();
    }

    @Override
    public void loadImage(android.content.Context ctx, ImageView dst, String path, int w, int h) {
        if (!ActivityCompatHelper.assertValidRequest(ctx)) return;

        // override(w, h) makes Glide decode to the size the picker asks for instead of the view's
        // measured size.
        Glide.with(ctx)
                .load(path)
                .override(w, h)
                .into(dst);
    }

    @Override
    public void loadGridImage(android.content.Context ctx, String path, ImageView dst) {
        if (!ActivityCompatHelper.assertValidRequest(ctx)) return;

        // Grid cells get a 200 by 200 center-cropped decode, and AUTOMATIC lets Glide choose
        // whether source or transformed data is cached on disk.
        Glide.with(ctx)
                .load(path)
                .override(200, 200)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transform(new CenterCrop())
                .placeholder(2131232176)
                .into(dst);
    }

    @Override
    public void loadAlbumCover(android.content.Context appCtx, String u, ImageView target) {
        if (!ActivityCompatHelper.assertValidRequest(appCtx)) return;

        // asBitmap forces a still decode, so an animated source shows a single frame. The 180 by
        // 180 target is scaled by 0.5, giving a decode of about 90 by 90, which is then
        // center-cropped and rounded with an 8 pixel corner radius.
        Glide.with(appCtx)
                .asBitmap()
                .load(u)
                .override(180, 180)
                .sizeMultiplier(0.5f)
                .transform(new CenterCrop(),
                        new RoundedCorners(8))
                .placeholder(2131232176)
                .into(target);
    }

    // Holds the lazily created shared instance.
    public static final class GlideLoaderHolder {
        public static final GlideImageLoader INSTANCE = new GlideImageLoader();
    }
}
