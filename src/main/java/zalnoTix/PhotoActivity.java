/*
 * Shows one photo full screen: Companion.start puts a Photo parcelable into an intent under the
 * key "Photo" and launches the activity, then onBindingCreated reads that extra back and has Glide
 * load its URI into the binding's photoView, with inflateBinding supplying the view binding that
 * the base class passes to it.
 */
package zalnoTix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.bumptech.glide.Glide;

import ui.base.BaseBindingActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import wallpaper.app.databinding.CacheCleaner;
import app.media.gallery.Photo;

/**
 * Use PhotoActivity to show the photo.
 */
public final class PhotoActivity extends BaseBindingActivity<CacheCleaner> {

    /**
     * Emits an intent to start PhotoActivity in given [context].
     */
    public static final Companion Companion = new Companion(null);

    @Override
    public void onBindingCreated(CacheCleaner binding, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        Photo parcelableExtra = getIntent().getParcelableExtra("Photo");
        // The extra is required, so if the activity was started without a "Photo" extra this
        // throws instead of showing an empty view.
        Intrinsics.checkNotNull(parcelableExtra);
        Glide.with(this).load(parcelableExtra.getUri()).into(binding.photoView);
    }

    @Override
    public CacheCleaner inflateBinding(LayoutInflater inflater) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        CacheCleaner cacheCleaner = CacheCleaner.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(cacheCleaner, "inflate(inflater)");
        return cacheCleaner;
    }

    /**
     * Emits an intent to start PhotoActivity in given [context].
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The extra key must stay "Photo", the same string onBindingCreated reads, or the launched
         * activity fails its null check.
         */
        public final void start(Context context, Photo photo) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(photo, "photo");
            Intent intent = new Intent(context, PhotoActivity.class);
            intent.putExtra("Photo", photo);
            context.startActivity(intent);
        }
    }
}
