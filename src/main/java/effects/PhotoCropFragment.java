/*
 * Hosts a photo cropping screen: it loads the photo passed in its arguments, corrects its
 * orientation, shows it in a clipping view, and lets the user pick a fixed aspect ratio or rotate
 * and mirror the image. onBindingCreated must run first, since it stores the binding and the
 * working bitmap that the click handlers and getBitmap rely on. Each rotate or flip replaces
 * currentBitmap with the returned bitmap and pushes it back into the view, so edits stack. A radio
 * group swaps between the crop and rotation panels, and getBitmap hands the cropped result to
 * callers through BitmapProvider.
 */
package effects;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.core.os.BundleKt;

import app.camera.clip.R;
import app.camera.databinding.CropFragmentBinding;
import app.common.util.helper.BitmapUtils;

import zalnoTix.ClipImageView;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.image3.BitmapProvider;
import app.media.gallery.Photo;
import media.image3.util.PhotoUtils;
import drawing.BitmapLoader;
import ui.base.view.fragment.AppContext;

/**
 * 裁剪图片fragment
 */
public final class PhotoCropFragment extends AppContext<CropFragmentBinding>
    implements BitmapProvider {
    /**
     * Shared factory instance; use newInstance so the photo lands under the argument key that
     * onBindingCreated reads.
     */
    public static final PhotoCropFragment.Companion Companion = new PhotoCropFragment.Companion(null);
    /**
     * Working image after orientation correction; each rotate or flip replaces it, so it holds the
     * combined result of the edits so far. Stays null until onBindingCreated loads an image.
     */
    public Bitmap currentBitmap;
    /**
     * Set in onBindingCreated; before that getBitmap has no binding to read and returns null.
     */
    public CropFragmentBinding fragmentBinding;

    /**
     * Returns what the clipping view reports as its cropped image, or null while no binding or
     * view exists, so callers must handle null.
     */
    @Override
    public Bitmap getBitmap() {
        CropFragmentBinding binding = this.fragmentBinding;
        return binding != null && binding.clippingImageView != null
            ? binding.clippingImageView.getCroppedBitmap() : null;
    }

    @Override
    public CropFragmentBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // checkNotNullParameter throws at once if inflater is null.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        CropFragmentBinding binding = CropFragmentBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater)");
        return binding;
    }

    @Override
    public void onBindingCreated(CropFragmentBinding binding, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.fragmentBinding = binding;
        // Reads the key "Photo" that newInstance writes; requireArguments throws if the fragment
        // was built without arguments, and checkNotNull throws if the key is absent.
        Photo data = (Photo) requireArguments().getParcelable("Photo");
        Intrinsics.checkNotNull(data);
        Activity activity = getActivity();
        // With no attached activity, loading is skipped and currentBitmap stays null, so the null
        // check below ends setup.
        if (activity != null) {
            Bitmap bitmap= null;
            // A load failure shows an error toast and closes the host activity instead of leaving
            // an empty cropper.
            try {
                bitmap = BitmapLoader.INSTANCE.loadBitmap(activity, data.getUri());
            } catch (Exception e) {
                app.common.util.helper.CropFragmentBinding.showToast("图片出错了，请重试");
                activity.finish();
                return;
            }
            // The orientation matrix taken from the photo's own uri is applied here, so later
            // rotations start from the corrected image.
            this.currentBitmap = BitmapUtils.transformBitmap(bitmap,
                PhotoUtils.getOrientationMatrix(activity, data.getUri()), 0.0F, 0.0F, true);
        }
        // Covers both a missing activity and a transform that yields null; finish runs only if an
        // activity is attached at this point.
        if (this.currentBitmap == null) {
            app.common.util.helper.CropFragmentBinding.showToast("图片出错了，请重试");
            activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
            return;
        }
        // Listeners are wired only after a non-null bitmap is in the view, so the handlers start
        // from a set currentBitmap.
        binding.clippingImageView.setImageBitmap(this.currentBitmap);
        binding.button916.setOnClickListener(v -> onRatio9x16Click(binding, v));
        binding.button43.setOnClickListener(v -> onRatio4x3Click(binding, v));
        binding.button11.setOnClickListener(v -> onRatio1x1Click(binding, v));
        binding.button34.setOnClickListener(v -> onRatio3x4Click(binding, v));
        binding.button169.setOnClickListener(v -> onRatio16x9Click(binding, v));
        binding.tabLayout.setOnCheckedChangeListener((group, checkedId) -> onTabChanged(binding, group, checkedId));
        binding.buttonCrop.setOnCheckedChangeListener((buttonView, isChecked) -> onCropTabCheckedChanged(this, buttonView, isChecked));
        binding.buttonRotation.setOnCheckedChangeListener((buttonView, isChecked) -> onRotateTabCheckedChanged(this, buttonView, isChecked));
        binding.ratationLeft.setOnClickListener(v -> onRotateLeftClick(this, binding, v));
        binding.ratationRight.setOnClickListener(v -> onRotateRightClick(this, binding, v));
        binding.ratationVertical.setOnClickListener(v -> onFlipHorizontalClick(this, binding, v));
        binding.ratationUpdown.setOnClickListener(v -> onFlipVerticalClick(this, binding, v));
    }

    /**
     * Each ratio handler only switches the crop mode of the clipping view; the bitmap itself is
     * left unchanged.
     */
    public static final void onRatio9x16Click(CropFragmentBinding $binding, View it) {
        Intrinsics.checkNotNullParameter($binding, "$binding");
        $binding.clippingImageView.setCropMode(ClipImageView.CropMode.RATIO_9_16);
    }

    public static final void onRatio4x3Click(CropFragmentBinding $binding, View it) {
        Intrinsics.checkNotNullParameter($binding, "$binding");
        $binding.clippingImageView.setCropMode(ClipImageView.CropMode.RATIO_4_3);
    }

    public static final void onRatio1x1Click(CropFragmentBinding $binding, View it) {
        Intrinsics.checkNotNullParameter($binding, "$binding");
        $binding.clippingImageView.setCropMode(ClipImageView.CropMode.RATIO_1_1);
    }

    public static final void onRatio3x4Click(CropFragmentBinding $binding, View it) {
        Intrinsics.checkNotNullParameter($binding, "$binding");
        $binding.clippingImageView.setCropMode(ClipImageView.CropMode.RATIO_3_4);
    }

    public static final void onRatio16x9Click(CropFragmentBinding $binding, View it) {
        Intrinsics.checkNotNullParameter($binding, "$binding");
        $binding.clippingImageView.setCropMode(ClipImageView.CropMode.RATIO_16_9);
    }

    /**
     * Only the crop button's id shows the crop panel; any other checked id, including the rotation
     * button, shows the rotation panel, so one of the two is visible at a time.
     */
    public static final void onTabChanged(CropFragmentBinding $binding, RadioGroup group,
                                          int checkedId) {
        Intrinsics.checkNotNullParameter($binding, "$binding");
        if (checkedId == $binding.buttonCrop.getId()) {
            View v = $binding.cropLayout;
            Intrinsics.checkNotNullExpressionValue(v, "binding.cropLayout");
            v.setVisibility(View.VISIBLE);
            v = ($binding.rotationLayout);
            Intrinsics.checkNotNullExpressionValue(v, "binding.rotationLayout");
            v.setVisibility(View.GONE);
        } else {
            View v = ($binding.cropLayout);
            Intrinsics.checkNotNullExpressionValue(v, "binding.cropLayout");
            v.setVisibility(View.GONE);
            v = $binding.rotationLayout;
            Intrinsics.checkNotNullExpressionValue(v, "binding.rotationLayout");
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checked gets the white color resource, unchecked the other one; with no context attached the
     * text color is left as it was.
     */
    public static final void onCropTabCheckedChanged(PhotoCropFragment this$0,
                                                     CompoundButton buttonView,
                                                     boolean isChecked) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (isChecked) {
            Context ctx = this$0.getContext();
            if (null != ctx) {
                buttonView.setTextColor(ContextCompat.getColor(ctx,
                    R.color.nc_camera_color_white));

            }
        } else {
            Context ctx = this$0.getContext();
            if (null != ctx) {
                buttonView.setTextColor(ContextCompat.getColor(ctx,
                    R.color.nc_camera_color_99FFFFFF));
            }
        }
    }

    /**
     * Same coloring rule as onCropTabCheckedChanged, applied to the rotation button.
     */
    public static final void onRotateTabCheckedChanged(PhotoCropFragment this$0,
                                                       CompoundButton buttonView,
                                                       boolean isChecked) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (isChecked) {
            Context ctx = this$0.getContext();
            if (null != ctx) {
                buttonView.setTextColor(ContextCompat.getColor(ctx,
                    R.color.nc_camera_color_white));

            }
        } else {
            Context ctx = this$0.getContext();
            if (null != ctx) {
                buttonView.setTextColor(ContextCompat.getColor(ctx,
                    R.color.nc_camera_color_99FFFFFF));
            }
        }
    }

    /**
     * Rotates the current bitmap by -90 and reassigns it; since the result feeds the next edit,
     * two left clicks add up to -180, and one left plus one right returns to the starting angle.
     */
    public static final void onRotateLeftClick(PhotoCropFragment this$0,
                                               CropFragmentBinding $binding,
                                               View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($binding, "$binding");
        this$0.currentBitmap = PhotoUtils.rotate(this$0.currentBitmap, -90);
        $binding.clippingImageView.setImageBitmap(this$0.currentBitmap);


    }

    public static final void onRotateRightClick(PhotoCropFragment this$0,
                                                CropFragmentBinding $binding, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($binding, "$binding");
        // The counterpart with +90; four right clicks add up to 360.
        this$0.currentBitmap = PhotoUtils.rotate(this$0.currentBitmap, 90);
        $binding.clippingImageView.setImageBitmap(this$0.currentBitmap);
    }

    /**
     * Passes -1, 1 to flip, the reverse of the 1, -1 used by onFlipVerticalClick; like the
     * rotations, the result becomes the new working bitmap.
     */
    public static final void onFlipHorizontalClick(PhotoCropFragment this$0, CropFragmentBinding $binding, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($binding, "$binding");
        this$0.currentBitmap = PhotoUtils.flip(this$0.currentBitmap, -1, 1);
        $binding.clippingImageView.setImageBitmap(this$0.currentBitmap);
    }

    public static final void onFlipVerticalClick(PhotoCropFragment this$0, CropFragmentBinding $binding, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($binding, "$binding");
        // Reassigned before being set on the view, so the next rotate or flip builds on this one.
        this$0.currentBitmap = PhotoUtils.flip(this$0.currentBitmap, 1, -1);
        $binding.clippingImageView.setImageBitmap(this$0.currentBitmap);
    }

    public static final class Companion {

        /**
         * Wraps the photo in a bundle under "Photo"; the key must match the one read in
         * onBindingCreated.
         */
        public final PhotoCropFragment newInstance(Photo photo) {
            Intrinsics.checkNotNullParameter(photo, "photo");
            PhotoCropFragment fragment = new PhotoCropFragment();
            fragment.setArguments(BundleKt.bundleOf(TuplesKt.to("Photo", photo)));
            return fragment;
        }

        public Companion() {
        }

        /**
         * Delegates to the no-argument constructor; the marker is ignored, and the Companion field
         * passes null for it.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
