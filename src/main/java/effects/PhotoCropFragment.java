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
import app.camera.databinding.ClipFragmentBinding;
import app.utils.common.helper.BitmapUtils;
import app.utils.common.helper.ToastUtils;
import zalnoTix.ClipImageView;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import media.image3.BitmapProvider;
import media.image3.gallery.Photo;
import media.image3.util.PhotoUtils;
import prefs.AccountPrefs;
import ui.base.fragment.binding.AppContext;

/**
 * 裁剪图片fragment
 */
public final class PhotoCropFragment extends AppContext<ClipFragmentBinding>
    implements BitmapProvider {
    /**
     * Static holder for the factory, created once with the marker constructor.
     */
    public static final PhotoCropFragment.Companion Companion = new PhotoCropFragment.Companion(null);
    /**
     * Holds the upright source image. Every rotate and flip replaces it with the transformed
     * result.
     */
    public Bitmap currentBitmap;
    public ClipFragmentBinding fragmentBinding;

    @Override
    public Bitmap getBitmap() {
        // fragmentBinding is only set in onViewCreated, so this returns null before the view
        // exists or when the crop view is missing.
        ClipFragmentBinding binding = this.fragmentBinding;
        return binding != null && binding.cropView != null
            ? binding.cropView.getCroppedBitmap() : null;
    }

    @Override
    public ClipFragmentBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        ClipFragmentBinding binding = ClipFragmentBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater)");
        return binding;
    }

    @Override
    public void onBindingCreated(ClipFragmentBinding binding, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.fragmentBinding = binding;
        // The "Photo" key must match the one newInstance writes. A fragment built without
        // arguments throws in requireArguments, and a bundle without the photo fails checkNotNull.
        Photo data = (Photo) requireArguments().getParcelable("Photo");
        Intrinsics.checkNotNull(data);
        Activity activity = getActivity();
        if (activity != null) {
            Bitmap bitmap= null;
            // A load failure shows a toast, closes the activity and returns before the crop view
            // or any listener is set up.
            try {
                bitmap = AccountPrefs.INSTANCE.loadBitmap(activity, data.getUri());
            } catch (Exception e) {
                ToastUtils.show("图片出错了，请重试");
                activity.finish();
                return;
            }
            // Applying the stored orientation first makes currentBitmap upright, so every later
            // rotation and flip starts from the photo as the user sees it.
            this.currentBitmap = BitmapUtils.transform(bitmap,
                PhotoUtils.getOrientation(activity, data.getUri()), 0.0F, 0.0F, true);
        }
        // currentBitmap is still null here when the activity was already gone or when the
        // transform produced nothing. Either way the screen is closed, when there is an activity
        // to finish, rather than showing an empty crop view.
        if (this.currentBitmap == null) {
            ToastUtils.show("图片出错了，请重试");
            activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
            return;
        }
        binding.cropView.setImageBitmap(this.currentBitmap);
        // Each ratio button only changes the crop frame's mode. The bitmap itself is left
        // untouched.
        binding.ratio9x16Button.setOnClickListener(v -> onRatio9x16Click(binding, v));
        binding.ratio4x3Button.setOnClickListener(v -> onRatio4x3Click(binding, v));
        binding.ratio1x1Button.setOnClickListener(v -> onRatio1x1Click(binding, v));
        binding.ratio3x4Button.setOnClickListener(v -> onRatio3x4Click(binding, v));
        binding.ratio16x9Button.setOnClickListener(v -> onRatio16x9Click(binding, v));
        binding.tabGroup.setOnCheckedChangeListener((group, checkedId) -> onTabChanged(binding, group, checkedId));
        binding.cropTabButton.setOnCheckedChangeListener((buttonView, isChecked) -> onCropTabCheckedChanged(this, buttonView, isChecked));
        binding.rotateTabButton.setOnCheckedChangeListener((buttonView, isChecked) -> onRotateTabCheckedChanged(this, buttonView, isChecked));
        binding.rotateLeftButton.setOnClickListener(v -> onRotateLeftClick(this, binding, v));
        binding.rotateRightButton.setOnClickListener(v -> onRotateRightClick(this, binding, v));
        binding.flipHorizontalButton.setOnClickListener(v -> onFlipHorizontalClick(this, binding, v));
        binding.flipVerticalButton.setOnClickListener(v -> onFlipVerticalClick(this, binding, v));
    }

    public static final void onRatio9x16Click(ClipFragmentBinding $binding, View it) {
        Intrinsics.checkNotNullParameter($binding, "$binding");
        $binding.cropView.setCropMode(ClipImageView.CropMode.RATIO_9_16);
    }

    public static final void onRatio4x3Click(ClipFragmentBinding $binding, View it) {
        Intrinsics.checkNotNullParameter($binding, "$binding");
        $binding.cropView.setCropMode(ClipImageView.CropMode.RATIO_4_3);
    }

    public static final void onRatio1x1Click(ClipFragmentBinding $binding, View it) {
        Intrinsics.checkNotNullParameter($binding, "$binding");
        $binding.cropView.setCropMode(ClipImageView.CropMode.RATIO_1_1);
    }

    public static final void onRatio3x4Click(ClipFragmentBinding $binding, View it) {
        Intrinsics.checkNotNullParameter($binding, "$binding");
        $binding.cropView.setCropMode(ClipImageView.CropMode.RATIO_3_4);
    }

    public static final void onRatio16x9Click(ClipFragmentBinding $binding, View it) {
        Intrinsics.checkNotNullParameter($binding, "$binding");
        $binding.cropView.setCropMode(ClipImageView.CropMode.RATIO_16_9);
    }

    public static final void onTabChanged(ClipFragmentBinding $binding, RadioGroup group,
                                          int checkedId) {
        Intrinsics.checkNotNullParameter($binding, "$binding");
        // Any checked id other than the crop tab shows the rotation panel, so exactly one of the
        // two panels is visible at a time.
        if (checkedId == $binding.cropTabButton.getId()) {
            View v = $binding.layoutCrop;
            Intrinsics.checkNotNullExpressionValue(v, "binding.layoutCrop");
            v.setVisibility(View.VISIBLE);
            v = ($binding.layoutRotation);
            Intrinsics.checkNotNullExpressionValue(v, "binding.layoutRotation");
            v.setVisibility(View.GONE);
        } else {
            View v = ($binding.layoutCrop);
            Intrinsics.checkNotNullExpressionValue(v, "binding.layoutCrop");
            v.setVisibility(View.GONE);
            v = $binding.layoutRotation;
            Intrinsics.checkNotNullExpressionValue(v, "binding.layoutRotation");
            v.setVisibility(View.VISIBLE);
        }
    }

    public static final void onCropTabCheckedChanged(PhotoCropFragment this$0,
                                                     CompoundButton buttonView,
                                                     boolean isChecked) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The checked tab is drawn white and the unchecked one in the translucent white. Nothing
        // changes while the fragment has no context.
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

    public static final void onRotateTabCheckedChanged(PhotoCropFragment this$0,
                                                       CompoundButton buttonView,
                                                       boolean isChecked) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (isChecked) {
            Context ctx = this$0.getContext();
            if (null != ctx) {
                // This is the same colouring as the crop tab, so both tabs switch colour in step.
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

    public static final void onRotateLeftClick(PhotoCropFragment this$0,
                                               ClipFragmentBinding $binding,
                                               View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($binding, "$binding");
        // Each rotate or flip works on the latest currentBitmap, so the edits add up. For example,
        // left then right returns the original orientation. The crop view is then given the new
        // bitmap.
        this$0.currentBitmap = PhotoUtils.rotate(this$0.currentBitmap, -90);
        $binding.cropView.setImageBitmap(this$0.currentBitmap);


    }

    public static final void onRotateRightClick(PhotoCropFragment this$0,
                                                ClipFragmentBinding $binding, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($binding, "$binding");
        this$0.currentBitmap = PhotoUtils.rotate(this$0.currentBitmap, 90);
        $binding.cropView.setImageBitmap(this$0.currentBitmap);
    }

    public static final void onFlipHorizontalClick(PhotoCropFragment this$0, ClipFragmentBinding $binding, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($binding, "$binding");
        // The horizontal flip passes -1 as the first factor, and the vertical flip passes it as
        // the second.
        this$0.currentBitmap = PhotoUtils.flip(this$0.currentBitmap, -1, 1);
        $binding.cropView.setImageBitmap(this$0.currentBitmap);
    }

    public static final void onFlipVerticalClick(PhotoCropFragment this$0, ClipFragmentBinding $binding, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($binding, "$binding");
        this$0.currentBitmap = PhotoUtils.flip(this$0.currentBitmap, 1, -1);
        $binding.cropView.setImageBitmap(this$0.currentBitmap);
    }

    public static final class Companion {

        public final PhotoCropFragment newInstance(Photo photo) {
            Intrinsics.checkNotNullParameter(photo, "photo");
            PhotoCropFragment fragment = new PhotoCropFragment();
            // onViewCreated reads the photo back under this key, and the argument bundle survives
            // fragment recreation.
            fragment.setArguments(BundleKt.bundleOf(TuplesKt.to("Photo", photo)));
            return fragment;
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
