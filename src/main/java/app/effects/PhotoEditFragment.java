/*
 * Shows an adjustment panel for the photo passed in the arguments. It loads the photo and corrects
 * its orientation, then lets the user tune brightness, contrast or saturation with seek bars. Each
 * released seek bar sets its value on a PhotoEnhancer and queues a render on a shared
 * single-thread executor. The render replaces sourceBitmap and is posted back to the image view on
 * the UI thread. The edit type argument decides which tab buttons are visible, the tab group
 * switches which seek bar is shown, and getBitmap exposes the latest bitmap.
 */
package app.effects;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.core.os.BundleKt;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ui.base.view.fragment.AppContext;

import app.camera.databinding.AdjustPanelBinding;
import app.camera.home.HtmlImageGetter;
import app.common.util.helper.CropFragmentBinding;
import app.common.util.helper.BitmapUtils;

import app.media.gallery.Photo;
import app.image3.BitmapProvider;
import app.photo.filter.PhotoEnhancer;
import media.image3.util.PhotoUtils;

import drawing.BitmapLoader;

import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoEditFragment extends AppContext<AdjustPanelBinding> implements SeekBar.OnSeekBarChangeListener,
        BitmapProvider {

    public static final Companion Companion = new Companion(null);
    /**
     * Static, so one worker thread serves every instance. Renders run one at a time in submission
     * order, so the last queued render is the last to write sourceBitmap.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public AdjustPanelBinding binding;
    /**
     * Read from the "edit_type" argument. Only 4, the default, and 6 change which tab buttons are
     * visible.
     */
    public int editType = 4;
    public PhotoEnhancer photoEnhance;
    /**
     * Written by the executor thread after each render and read through getBitmap. It holds the
     * orientation-corrected photo until the first render finishes.
     */
    public volatile Bitmap sourceBitmap;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The keys "Photo" and "edit_type" must match the ones read in onBindingCreated.
         */
        public final PhotoEditFragment newInstance(Photo photo, int editType) {
            Intrinsics.checkNotNullParameter(photo, "photo");
            PhotoEditFragment fragment = new PhotoEditFragment();
            fragment.setArguments(BundleKt.bundleOf(
                    TuplesKt.to("Photo", photo),
                    TuplesKt.to("edit_type", editType)
            ));
            return fragment;
        }
    }

    @Override
    public AdjustPanelBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        AdjustPanelBinding inflate = AdjustPanelBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater)");
        return inflate;
    }

    @Override
    public void onBindingCreated(AdjustPanelBinding viewBinding, Bundle bundle) {
        Intrinsics.checkNotNullParameter(viewBinding, "binding");
        this.binding = viewBinding;
        // requireArguments throws when no arguments were set, and checkNotNull throws if the
        // "Photo" entry is missing. The fragment must therefore be built through newInstance or
        // with the same keys.
        Photo photo = (Photo) requireArguments().getParcelable("Photo");
        Intrinsics.checkNotNull(photo);
        Bundle arguments = getArguments();
        this.editType = arguments == null ? 4 : arguments.getInt("edit_type", 4);
        Activity activity = getActivity();
        // With no activity attached nothing is loaded, so on a fresh instance sourceBitmap stays
        // null and the error branch below runs.
        if (activity != null) {
            Bitmap bitmapSrc;
            try {
                bitmapSrc = BitmapLoader.INSTANCE.loadBitmap(activity, photo.getUri());
            } catch (Exception ex) {
                CropFragmentBinding.showToast("图片出错了，请重试");
                activity.finish();
                return;
            }
            // Applies the photo's orientation matrix, so the preview and every later enhancement
            // start from an upright image.
            this.sourceBitmap = BitmapUtils.transformBitmap(bitmapSrc,
                    PhotoUtils.getOrientationMatrix(activity, photo.getUri()), 0.0F, 0.0F, true);
        }
        // Covers a detached activity or a null transform result. It returns before the listeners
        // and the enhancer are set up, so the seek bars can never queue a render.
        if (this.sourceBitmap == null) {
            CropFragmentBinding.showToast("图片出错了，请重试");
            Activity activity3 = getActivity();
            if (activity3 != null) {
                activity3.finish();
                return;
            }
            return;
        }
        viewBinding.cropImageView.setImageBitmap(this.sourceBitmap);
        viewBinding.brightnessSeekBar.setOnSeekBarChangeListener(this);
        viewBinding.contrastSeekBar.setOnSeekBarChangeListener(this);
        viewBinding.saturationSeekBar.setOnSeekBarChangeListener(this);
        // Built only after a bitmap exists; onStopTrackingTouch relies on this field being
        // non-null.
        photoEnhance = new PhotoEnhancer(sourceBitmap);
        Context context = getContext();
        if (context != null) {
            // The initial colours highlight the saturation button and dim the other two, whatever
            // editType is.
            viewBinding.brightnessButton.setTextColor(ContextCompat.getColor(context, HtmlImageGetter.nc_camera_color_99FFFFFF));
            viewBinding.contrastButton.setTextColor(ContextCompat.getColor(context, HtmlImageGetter.nc_camera_color_99FFFFFF));
            viewBinding.saturationButton.setTextColor(ContextCompat.getColor(context, HtmlImageGetter.nc_camera_color_white));
        }
        viewBinding.layoutTab.setOnCheckedChangeListener((group, checkedId) -> onEditTypeChanged(viewBinding, this, group, checkedId));
        // Example: newInstance(photo, 6) leaves the brightness and saturation buttons visible and
        // hides contrast. Any value other than 4 or 6 keeps the layout's own visibility.
        if (editType == 4) {
            viewBinding.brightnessButton.setVisibility(View.GONE);
            viewBinding.contrastButton.setVisibility(View.VISIBLE);
            viewBinding.saturationButton.setVisibility(View.GONE);
            // Checking a button inside the RadioGroup fires the tab listener registered above.
            // That listener shows the contrast seek bar and recolours the buttons.
            viewBinding.brightnessButton.setChecked(false);
            viewBinding.contrastButton.setChecked(true);
            viewBinding.saturationButton.setChecked(false);
        } else if (editType == 6) {
            viewBinding.brightnessButton.setVisibility(View.VISIBLE);
            viewBinding.contrastButton.setVisibility(View.GONE);
            viewBinding.saturationButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        // Rendering happens only on release, not while dragging, because onProgressChanged does
        // nothing. The final progress is the value used.
        int progress = seekBar.getProgress();
        int id = seekBar.getId();
        AdjustPanelBinding binding2 = this.binding;
        SeekBar seekBar2;
        // Finds the touched bar by comparing view ids with the binding's bars. A null binding
        // makes every comparison fail and falls through to the exception.
        Integer brightnessId = (binding2 == null || (seekBar2 = binding2.brightnessSeekBar) == null) ? null : seekBar2.getId();
        int i;
        // Example: releasing the contrast bar at 70 calls setContrast(70), sets i to modeContrast,
        // and queues a render for that mode.
        if (brightnessId != null && id == brightnessId.intValue()) {
            photoEnhance.setBrightness(progress);
            i = photoEnhance.modeBrightness;
        } else {
            AdjustPanelBinding binding3 = this.binding;
            SeekBar seekBar3;
            Integer contrastId = (binding3 == null || (seekBar3 = binding3.contrastSeekBar) == null) ? null : seekBar3.getId();
            if (contrastId != null && id == contrastId.intValue()) {
                photoEnhance.setContrast(progress);
                i = photoEnhance.modeContrast;
            } else {
                AdjustPanelBinding binding4 = this.binding;
                SeekBar seekBar4;
                Integer saturationId = (binding4 == null || (seekBar4 = binding4.saturationSeekBar) == null) ? null : seekBar4.getId();
                if (saturationId != null && id == saturationId.intValue()) {
                    photoEnhance.setSaturation(progress);
                    i = photoEnhance.modeSaturation;
                } else {
                    // Reached for a seek bar this fragment does not own, or when binding is null.
                    throw new IllegalStateException(Intrinsics.stringPlus("Unknown seekBar id: ", Integer.valueOf(id)).toString());
                }
            }
        }
        // The bitmap work leaves the UI thread here. The lambda captures i, so the task uses the
        // mode chosen for this release.
        executor.execute(() -> renderEnhancement(this, i));
    }

    @Override
    public Bitmap getBitmap() {
        Bitmap bitmap;
        // Locks the fragment, the same monitor renderEnhancement holds when it swaps in a new
        // bitmap.
        synchronized (this) {
            bitmap = sourceBitmap;
        }
        return bitmap;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }

    // Runs on the executor thread, then shows the result on the UI thread.
    public static final void renderEnhancement(final PhotoEditFragment fragment, final int levels) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Runs on the executor thread. levels is the mode constant chosen in onStopTrackingTouch,
        // not a seek bar progress value.
        Bitmap enhanceBitmap = fragment.photoEnhance.applyEnhancement(levels);
        synchronized (fragment) {
            // Stored even if the fragment has since detached, so getBitmap still returns the
            // newest render.
            fragment.sourceBitmap = enhanceBitmap;
        }
        Activity activity = fragment.getActivity();
        // With no activity the preview is not posted, but the enhanced bitmap is still kept in
        // sourceBitmap.
        if (activity != null) {
            activity.runOnUiThread(() -> updatePreview(fragment, enhanceBitmap));
        }
    }

    public static final void updatePreview(final PhotoEditFragment fragment, Bitmap bitmap) {
        // The binding may be gone by the time this runs on the UI thread. A null binding or image
        // view skips the update.
        AdjustPanelBinding binding = fragment.binding;
        ImageView imageView = binding == null ? null : binding.cropImageView;
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    public static final void onEditTypeChanged(final AdjustPanelBinding binding, final PhotoEditFragment photoEditFragment, RadioGroup radioGroup, int checkedId) {
        Intrinsics.checkNotNullParameter(binding, "$binding");
        Intrinsics.checkNotNullParameter(photoEditFragment, "this$0");
        // Shows exactly one seek bar and colours its button white while the other two get the
        // dimmed colour. A checkedId matching none of the three buttons, such as -1 when the group
        // is cleared, changes nothing.
        if (checkedId == binding.brightnessButton.getId()) {
            binding.brightnessSeekBar.setVisibility(View.VISIBLE);
            binding.contrastSeekBar.setVisibility(View.GONE);
            binding.saturationSeekBar.setVisibility(View.GONE);
            Context context = photoEditFragment.getContext();
            if (context != null) {
                binding.brightnessButton.setTextColor(ContextCompat.getColor(context, HtmlImageGetter.nc_camera_color_white));
                binding.contrastButton.setTextColor(ContextCompat.getColor(context, HtmlImageGetter.nc_camera_color_99FFFFFF));
                binding.saturationButton.setTextColor(ContextCompat.getColor(context, HtmlImageGetter.nc_camera_color_99FFFFFF));
            }
        } else if (checkedId == binding.contrastButton.getId()) {
            binding.brightnessSeekBar.setVisibility(View.GONE);
            binding.contrastSeekBar.setVisibility(View.VISIBLE);
            binding.saturationSeekBar.setVisibility(View.GONE);
            Context context2 = photoEditFragment.getContext();
            if (context2 != null) {
                binding.brightnessButton.setTextColor(ContextCompat.getColor(context2, HtmlImageGetter.nc_camera_color_99FFFFFF));
                binding.contrastButton.setTextColor(ContextCompat.getColor(context2, HtmlImageGetter.nc_camera_color_white));
                binding.saturationButton.setTextColor(ContextCompat.getColor(context2, HtmlImageGetter.nc_camera_color_99FFFFFF));
            }
        } else if (checkedId == binding.saturationButton.getId()) {
            binding.brightnessSeekBar.setVisibility(View.GONE);
            binding.contrastSeekBar.setVisibility(View.GONE);
            binding.saturationSeekBar.setVisibility(View.VISIBLE);
            Context context3 = photoEditFragment.getContext();
            if (context3 != null) {
                binding.brightnessButton.setTextColor(ContextCompat.getColor(context3, HtmlImageGetter.nc_camera_color_99FFFFFF));
                binding.contrastButton.setTextColor(ContextCompat.getColor(context3, HtmlImageGetter.nc_camera_color_99FFFFFF));
                binding.saturationButton.setTextColor(ContextCompat.getColor(context3, HtmlImageGetter.nc_camera_color_white));
            }
        }
    }

}
