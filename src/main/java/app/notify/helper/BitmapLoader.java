/*
 * Fetches two bitmaps one after the other with Glide and hands both to one callback. load requests
 * the small URL first, and its success or failure handler either reports at once or chains into
 * loadInto for the large URL, carrying the first bitmap along as parent. loadInto's handlers then
 * report (parent, result) or (parent, null). As a result, first is null when the small load
 * failed, and second is null when the large load failed or was skipped.
 */
package app.notify.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class BitmapLoader {
    /**
     * Results arrive in request order: first comes from the small URL and second from the large
     * one, and either may be null.
     */
    public interface BitmapCallback {
        void onBitmapReady(@Nullable Bitmap first, @Nullable Bitmap second);
    }

    public static void load(@NonNull Context context,
                     @Nullable String smallUrl,
                     @Nullable String largeUrl,
                     @NonNull BitmapCallback callback) {
        Glide.with(context)
                .asBitmap()
                .load(smallUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource,
                                                @Nullable Transition<? super Bitmap> transition) {
                        // With no large URL, only the small bitmap is reported, as (bitmap, null),
                        // and no second request is made.
                        if (TextUtils.isEmpty(largeUrl)) {
                            callback.onBitmapReady(resource, null);
                        } else {
                            loadInto(context, resource, largeUrl, callback);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // A failed small load still goes on to the large URL with a null parent,
                        // even when largeUrl is empty, so the callback comes from the second
                        // request's handlers.
                        loadInto(context, null, largeUrl, callback);
                    }
                });
    }

    public static void loadInto(@NonNull Context context,
                         @Nullable Bitmap parent,
                         @Nullable String url,
                         @NonNull BitmapCallback callback) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        callback.onBitmapReady(parent, resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        callback.onBitmapReady(parent, null);
                    }
                });
    }

}
