/*
 * Shows a photo passed in the fragment arguments and lets the user change its brightness, contrast
 * or saturation with one of three seek bars, chosen through a radio group. onBindingCreated must
 * run first, because it decodes and rotates the image, shows it and builds the PhotoEnhancer that
 * later seek bar events use. When a bar is released, its value goes to the enhancer and the chosen
 * mode is rendered on a background thread. The result replaces sourceBitmap under the fragment's
 * lock and is posted to the image view, and getBitmap reads it under the same lock.
 */
package app.photo.filter.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.core.os.BundleKt;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ui.base.fragment.binding.AppContext;

import lib.image.tools.util.BitmapUtils;

import app.photo.databinding.EnhanceFragmentBinding;
import app.image3.BitmapProvider;

import app.photo.filter.PhotoEnhancer;
import app.media.gallery.Photo;
import app.photo.utils.PhotoUtils;

import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class EnhanceFragment extends AppContext<EnhanceFragmentBinding> implements SeekBar.OnSeekBarChangeListener, BitmapProvider {

    public static final Companion companion = new Companion(null);
    /**
     * Static, so one worker thread is shared by every instance of this fragment and renders
     * requests one at a time in the order they are submitted.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Holds the original image until the first rendering finishes, then the latest result.
     */
    public volatile Bitmap sourceBitmap;
    public PhotoEnhancer photoEnhance;

    /**
     * Runs only when a drag ends, so each release starts one rendering. The value is stored in the
     * enhancer on the calling thread, and the mode is captured for the background task.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        final int progress = seekBar.getProgress();
        int id = seekBar.getId();

        final int mode;
        if (id == ((EnhanceFragmentBinding) EnhanceFragment.this.getBinding()).seekbarBrightness.getId()) {
            EnhanceFragment.this.photoEnhance.setBrightness(progress);
            mode = EnhanceFragment.this.photoEnhance.modeBrightness;
        } else if (id == ((EnhanceFragmentBinding) EnhanceFragment.this.getBinding()).seekbarContrast.getId()) {
            EnhanceFragment.this.photoEnhance.setContrast(progress);
            mode = EnhanceFragment.this.photoEnhance.modeContrast;
        } else {
            if (id != ((EnhanceFragmentBinding) EnhanceFragment.this.getBinding()).seekbarSaturation.getId()) {
                // Only the three bars registered in onBindingCreated use this listener; any other
                // id is treated as an error.
                throw new IllegalStateException("Unknown seekBar id: " + id);
            }
            EnhanceFragment.this.photoEnhance.setSaturation(progress);
            mode = EnhanceFragment.this.photoEnhance.modeSaturation;
        }

        // The enhancer still holds the original bitmap it was built with, so each rendering starts
        // from the unadjusted image, not from the previous result.
        executor.execute(() -> {
            Bitmap bitmap = EnhanceFragment.this.photoEnhance.applyEnhancement(mode);
            // Uses the same monitor as getBitmap, so a reader gets either the old bitmap or the
            // new one.
            synchronized (EnhanceFragment.this) {
                Intrinsics.checkNotNullExpressionValue(bitmap, "bitmap");
                EnhanceFragment.this.sourceBitmap = bitmap;
                Unit Unit = kotlin.Unit.INSTANCE;
            }
            // View changes must run on the main thread, and are skipped if the fragment has been
            // detached by then.
            Activity activity = EnhanceFragment.this.getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> EnhanceFragment.this.getBinding().imageView.setImageBitmap(bitmap));
            }
        });
    }

    /**
     * Needs a Photo parcelable under the key "Photo", as Companion.newInstance stores it; a
     * missing one fails the null check.
     */
    @Override
    public void onBindingCreated(final EnhanceFragmentBinding binding, Bundle bundle) {
        try {
            Intrinsics.checkNotNullParameter(binding, "binding");
            Photo photo = (Photo) EnhanceFragment.this.requireArguments().getParcelable("Photo");
            Intrinsics.checkNotNull(photo);
            // Decodes the image from the photo's content URI and rotates it by the amount
            // PhotoUtils reports for that URI.
            Bitmap bitmap = BitmapUtils.rotate(BitmapUtils.decodeBitmap(EnhanceFragment.this.requireContext().getContentResolver().openInputStream(photo.getUri())), PhotoUtils.getRotationAmount(EnhanceFragment.this.requireContext(), photo.getUri()), 0.0f, 0.0f, true);
            Intrinsics.checkNotNullExpressionValue(bitmap, "rotate(\n            bitmap,\n            PhotoUtils.getRotationAmount(requireContext(), photo.uri),\n            0F,\n            0f,\n            true\n        )");
            EnhanceFragment.this.sourceBitmap = bitmap;
            binding.imageView.setImageBitmap(EnhanceFragment.this.sourceBitmap);

            // photoEnhance is assigned further down in this same call, before any seek bar event
            // can be delivered, and onStopTrackingTouch relies on it.
            binding.seekbarBrightness.setOnSeekBarChangeListener(this);
            binding.seekbarContrast.setOnSeekBarChangeListener(this);
            binding.seekbarSaturation.setOnSeekBarChangeListener(this);

            EnhanceFragment.this.photoEnhance = new PhotoEnhancer(EnhanceFragment.this.sourceBitmap);

            // Shows only the bar for the checked button; an id matching none of them, such as the
            // -1 of a cleared group, leaves visibility unchanged.
            binding.radioGroup.setOnCheckedChangeListener((group, i) -> {
                View brightnessBar = binding.seekbarBrightness;
                View contrastBar = binding.seekbarContrast;
                View saturationBar = binding.seekbarSaturation;

                if (i == binding.radioBrightness.getId()) {
                    Intrinsics.checkNotNullExpressionValue(brightnessBar, "binding.seekbarBrightness");
                    brightnessBar.setVisibility(View.VISIBLE);
                    Intrinsics.checkNotNullExpressionValue(contrastBar, "binding.seekbarContrast");
                    contrastBar.setVisibility(View.GONE);
                    Intrinsics.checkNotNullExpressionValue(saturationBar, "binding.seekbarSaturation");
                    saturationBar.setVisibility(View.GONE);
                } else if (i == binding.radioContrast.getId()) {
                    Intrinsics.checkNotNullExpressionValue(brightnessBar, "binding.seekbarBrightness");
                    brightnessBar.setVisibility(View.GONE);
                    Intrinsics.checkNotNullExpressionValue(contrastBar, "binding.seekbarContrast");
                    contrastBar.setVisibility(View.VISIBLE);
                    Intrinsics.checkNotNullExpressionValue(saturationBar, "binding.seekbarSaturation");
                    saturationBar.setVisibility(View.GONE);
                } else if (i == binding.radioSaturation.getId()) {
                    Intrinsics.checkNotNullExpressionValue(brightnessBar, "binding.seekbarBrightness");
                    brightnessBar.setVisibility(View.GONE);
                    Intrinsics.checkNotNullExpressionValue(contrastBar, "binding.seekbarContrast");
                    contrastBar.setVisibility(View.GONE);
                    Intrinsics.checkNotNullExpressionValue(saturationBar, "binding.seekbarSaturation");
                    saturationBar.setVisibility(View.VISIBLE);
                }
            });
        } catch (Throwable thrown) {
            // Any failure, including a checked exception from opening the stream, is rethrown
            // unchanged, not wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Can be called from any thread; returns the original image before the first rendering and the
     * latest result after it.
     */
    @Override
    public Bitmap getBitmap() {
        Bitmap bitmap;
        synchronized (EnhanceFragment.this) {
            bitmap = this.sourceBitmap;
        }
        return bitmap;
    }

    @Override
    public EnhanceFragmentBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        EnhanceFragmentBinding b = EnhanceFragmentBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(b, "inflate(inflater)");
        return b;
    }

    /**
     * Does nothing beyond the null check, so dragging shows no preview until the bar is released.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int seekBarValue, boolean fromUser) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    // Rethrows checked exceptions (e.g. from openInputStream) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original throwable propagates. The RuntimeException return
        // type only lets callers write throw sneakyThrow(...), and a value is never returned.
        throw (T) thrown;
    }

    public final static class Companion {
        public Companion() {
        }

        /**
         * Stores the photo under the same "Photo" key that onBindingCreated reads back, so the two
         * keys must match.
         */
        public final EnhanceFragment newInstance(Photo photo) {
            Intrinsics.checkNotNullParameter(photo, "photo");
            EnhanceFragment fragment = new EnhanceFragment();
            fragment.setArguments(BundleKt.bundleOf(TuplesKt.to("Photo", photo)));
            return fragment;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
