/*
 * Lets the user paint over a photo. The photo passed in the fragment arguments is loaded and
 * rotated upright, then handed with the draw view to a CasualWaterUtil, which holds the canvas
 * state that getBitmap returns. Two seekbars set how much the pen and eraser stamp images are
 * downsampled, and two buttons switch which tool is active and which seekbar is shown. The pen
 * colour lives in a not-null delegated property, so setColor must run before any getColor, and
 * paintPanelUtil must exist before updateBrush or updateEraser is called.
 */
package app.effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentActivity;

import com.skydoves.colorpickerview.ColorPickerView;

import java.util.Objects;

import ui.base.view.fragment.AppContext;

import app.camera.home.EffectDrawables;
import app.camera.home.HtmlImageGetter;
import com.valdeno.wallpaperaccts.R;
import app.camera.databinding.BrushPanelBinding;
import app.colorpicker.dialog.ColorPickerDialog;
import app.common.util.helper.BitmapUtils;
import app.common.util.helper.CropFragmentBinding;

import app.image3.BitmapProvider;
import app.media.gallery.Photo;
import media.editor.paint.Pen;
import media.image3.util.PhotoUtils;

import drawing.BitmapLoader;
import drawing.CasualWaterUtil;

import kotlin.TuplesKt;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class GraffitiFragment extends AppContext<BrushPanelBinding>
        implements SeekBar.OnSeekBarChangeListener, BitmapProvider {

    /**
     * Holds the property metadata that colorPref needs on each get and set. It is filled by the
     * static initializer before any instance exists.
     */
    public static final KProperty<Object>[] delegatedProperties;

    public static final CompanionKey companion = new CompanionKey();

    public BrushPanelBinding binding;

    public CasualWaterUtil paintPanelUtil;

    public int brushSampleSize;
    public int eraserSampleSize;

    /**
     * A not-null delegate: reading it before setColor has stored a value throws
     * IllegalStateException.
     */
    public final ReadWriteProperty<Object, Integer> colorPref = Delegates.INSTANCE.notNull();

    @Override
    public Bitmap getBitmap() {
        // Returns the painted result from paintPanelUtil, which exists only after onBindingCreated
        // has loaded the photo.
        return paintPanelUtil.getBitmap();
    }

    @Override
    public BrushPanelBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return BrushPanelBinding.inflate(inflater);
    }

    @Override
    public void onBindingCreated(BrushPanelBinding binding, Bundle savedInstanceState) {
        this.binding = binding;

        // The "Photo" key matches the one written by CompanionKey.newInstance. requireArguments
        // throws if the fragment was built without arguments.
        Photo photo = requireArguments().getParcelable("Photo");
        Objects.requireNonNull(photo);

        FragmentActivity it = getActivity();
        if (it != null) {
            Bitmap originalBitmap;
            try {
                originalBitmap = BitmapLoader.INSTANCE.loadBitmap(it, photo.getUri());
            } catch (Exception e) {
                CropFragmentBinding.showToast("图片出错了，请重试");
                it.finish();
                return;
            }
            // Applies the photo's orientation matrix so drawing happens on an upright image. A
            // null result is handled like a load failure: show a toast and close the activity.
            originalBitmap = BitmapUtils.transformBitmap(originalBitmap, PhotoUtils.getOrientationMatrix(it, photo.getUri()), 0.0f, 0.0f, true);
            if (originalBitmap == null) {
                CropFragmentBinding.showToast("图片出错了，请重试");
                it.finish();
                return;
            }
            // Must come before the setColor, updateBrush and getBitmap calls that use
            // paintPanelUtil.
            paintPanelUtil = new CasualWaterUtil(it, binding.drawView, originalBitmap);
            //默认画笔5d5d5d
            setColor(ContextCompat.getColor(it, HtmlImageGetter.nc_camera_color_5d5d5d));
            //点击选色板的颜色
            binding.brushViewColor.setOnClickListener(view -> {
                ColorPickerDialog colorPickerDialog = new ColorPickerDialog(it);
                colorPickerDialog.setTitle(getString(R.string.nc_camera_set_color));
                colorPickerDialog.setMessage("noncommercial.camerax.graffiti.ui.GraffitiFragment.ColorPickerDialog");
                // On confirm, the chosen colour is stored first, so that updateBrush and the
                // swatch background both read the new value.
                colorPickerDialog.setPositiveButton(getString(R.string.nc_camera_sure), (colorEnvelope, fromUser) -> {
                    setColor(colorEnvelope.getColor());
                    updateBrush();
                    binding.brushViewColor.setBackgroundColor(getColor());
                });
                colorPickerDialog.setNegativeButton(getString(R.string.nc_camera_cancel), (dialogInterface, v) -> dialogInterface.dismiss());
                colorPickerDialog.setView(new ColorPickerView(it));
                colorPickerDialog.setCancelable(true);
                colorPickerDialog.setCanceledOnTouchOutside(true);
                colorPickerDialog.setRadius(32);
                // Opens the picker on the current pen colour.
                colorPickerDialog.getPickerView().setInitialColor(getColor());
                colorPickerDialog.show();
            });
        }

        //设置seekbar进度
        binding.brushSeekBar.setMax(10);
        binding.brushSeekBar.setProgress(5);
        binding.eraserSeekBar.setMax(10);
        binding.eraserSeekBar.setProgress(5);

        // These are computed by hand because the listeners are attached only later, so the
        // setProgress calls above do not reach onProgressChanged. With progress 5 the sample size
        // is 5, which BitmapFactory rounds down to 4, a quarter-size stamp.
        brushSampleSize = 10 - binding.brushSeekBar.getProgress();
        eraserSampleSize = 10 - binding.eraserSeekBar.getProgress();

        // Relies on setColor having already run inside the activity branch. Otherwise the not-null
        // delegate throws here.
        binding.brushViewColor.setBackgroundColor(getColor());
        updateBrush();

        Context context = getContext();
        if (context != null) {
            binding.brushButton.setTextColor(ContextCompat.getColor(context, HtmlImageGetter.nc_camera_color_white));
            binding.eraserButton.setTextColor(ContextCompat.getColor(context, HtmlImageGetter.nc_camera_color_99FFFFFF));
        }

        //画笔和橡皮擦 seekbar
        binding.brushSeekBar.setOnSeekBarChangeListener(this);
        binding.eraserSeekBar.setOnSeekBarChangeListener(this);

        //画笔
        binding.brushButton.setOnClickListener(v -> {
            // Re-decodes the pen stamp and puts the panel back in pen mode with the current
            // colour.
            updateBrush();

            Context context1 = getContext();
            if (context1 != null) {
                binding.brushButton.setTextColor(ContextCompat.getColor(context1, HtmlImageGetter.nc_camera_color_white));
                binding.eraserButton.setTextColor(ContextCompat.getColor(context1, HtmlImageGetter.nc_camera_color_99FFFFFF));
            }

            // Shows only the seekbar for the active tool.
            binding.brushLayout.setVisibility(View.VISIBLE);
            binding.eraserLayout.setVisibility(View.GONE);
        });
        //橡皮擦
        binding.eraserButton.setOnClickListener(view -> {
            // Puts the panel in eraser mode at the eraser's current stamp size.
            updateEraser();

            Context context1 = getContext();
            if (context1 != null) {
                binding.eraserButton.setTextColor(ContextCompat.getColor(context1, HtmlImageGetter.nc_camera_color_white));
                binding.brushButton.setTextColor(ContextCompat.getColor(context1, HtmlImageGetter.nc_camera_color_99FFFFFF));
            }

            binding.brushLayout.setVisibility(View.GONE);
            binding.eraserLayout.setVisibility(View.VISIBLE);
        });
    }

    public final void setColor(int i) {
        // Stores the colour through the delegate, passing the single entry of delegatedProperties
        // as its property metadata.
        colorPref.setValue(this, delegatedProperties[0], i);
    }

    public final int getColor() {
        return (int) colorPref.getValue(this, delegatedProperties[0]);
    }

    public final void updateBrush() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Higher brush progress gives a smaller sample size and so a larger stamp. Progress 10
        // gives 0, which BitmapFactory treats as 1 (full size). Progress 0 gives 10, which is
        // rounded down to 8.
        options.inSampleSize = brushSampleSize;
        Bitmap brush = BitmapFactory.decodeResource(getResources(), EffectDrawables.nc_camerax_brush, options);
        // Every call re-decodes the resource, so colour and size changes both take effect by
        // passing a fresh stamp to setPen.
        paintPanelUtil.setPen(Pen.Mode.PEN_WATER, brush, getColor());
    }

    public final void updateEraser() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Follows the same inverse mapping as the pen: sample size = 10 minus the eraser progress.
        options.inSampleSize = eraserSampleSize;
        Bitmap eraser = BitmapFactory.decodeResource(getResources(), EffectDrawables.nc_camerax_eraser, options);
        // Eraser uses a fixed grey colour
        paintPanelUtil.setPen(Pen.Mode.PEN_ERASER, eraser, -5392195);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Both seekbars share this listener, so the view id decides which tool gets resized. The
        // binding null check skips callbacks that arrive before onBindingCreated.
        int id = seekBar.getId();
        if (binding != null && id == binding.brushSeekBar.getId()) {
            // A resize also makes the pen the active mode again, because updateBrush calls setPen.
            brushSampleSize = 10 - i;
            updateBrush();
        } else if (binding != null && id == binding.eraserSeekBar.getId()) {
            // Likewise, a resize here switches the panel to eraser mode through updateEraser.
            eraserSampleSize = 10 - i;
            updateEraser();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // nothing to do
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // nothing to do
    }

    // Property metadata for the delegated brushColor property
    static {
        KProperty<Object>[] kPropertyArr = new KProperty[1];
        // Describes a mutable Int property named brushColor. This is the metadata object that
        // setColor and getColor hand to the delegate.
        MutablePropertyReference1Impl propertyReference = new MutablePropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(GraffitiFragment.class), "brushColor", "getBrushColor()I");
        Reflection.mutableProperty1(propertyReference);
        kPropertyArr[0] = propertyReference;
        delegatedProperties = kPropertyArr;
    }

    public static final class CompanionKey {
        public CompanionKey() {
        }

        public final GraffitiFragment newInstance(Photo photo) {
            GraffitiFragment graffitiFragment = new GraffitiFragment();
            // Stores the photo under the "Photo" key that onBindingCreated reads back with
            // requireArguments.
            graffitiFragment.setArguments(BundleKt.bundleOf(TuplesKt.to("Photo", photo)));
            return graffitiFragment;
        }
    }

}
