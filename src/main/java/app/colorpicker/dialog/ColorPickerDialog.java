/*
 * Wraps an AlertDialog.Builder and a ColorPickerView. The setters configure the builder or store
 * options, and show() inflates the layout, puts the wheel in its frame, wires the alpha and
 * brightness bars, and then creates and shows the dialog. The touch-outside flag and the corner
 * radius are kept in fields because they apply to the created dialog, not to the builder.
 */
package app.colorpicker.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;

import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

import app.colorpicker.databinding.ColorPickerDialogBinding;

/** A dialog round a colour wheel: the positive button hands the chosen colour to its listener. */
public final class ColorPickerDialog {
    private final AlertDialog.Builder builder;
    private ColorPickerView pickerView;
    private boolean cancelOnTouchOutside = true;
    private int radius;

    public ColorPickerDialog(Context context) {
        builder = new AlertDialog.Builder(context);
        // A default wheel, used unless setView swaps it out before show().
        pickerView = new ColorPickerView(context);
    }

    public void setTitle(String title) {
        builder.setTitle(title);
    }

    public void setMessage(String message) {
        builder.setMessage(message);
    }

    public void setPositiveButton(String text, ColorEnvelopeListener listener) {
        // The lambda reads pickerView when the button is tapped, so it reports the wheel in use at
        // that moment, even one set later by setView. It always passes true as the from-user flag.
        builder.setPositiveButton(text, (dialog, which) -> listener.onColorSelected(pickerView.getColorEnvelope(), true));
    }

    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
    }

    public void setView(ColorPickerView view) {
        pickerView = view;
    }

    public ColorPickerView getPickerView() {
        return pickerView;
    }

    public void setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        cancelOnTouchOutside = cancel;
    }

    /** Rounds the dialog's corners by {@code radius} pixels. */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    /** The wheel goes in the dialog's layout, above its alpha and brightness bars. */
    public AlertDialog show() {
        ColorPickerDialogBinding binding = ColorPickerDialogBinding.inflate(LayoutInflater.from(builder.getContext()), null, false);
        // Clears the frame's own views so the chosen wheel is its only child.
        binding.colorPickerViewFrame.removeAllViews();
        binding.colorPickerViewFrame.addView(pickerView);
        pickerView.attachAlphaSlider(binding.alphaSlideBar);
        pickerView.attachBrightnessSlider(binding.brightnessSlideBar);
        builder.setView(binding.getRoot());
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
        // A radius of 0, the default, keeps the theme's window background. Otherwise an opaque
        // white rounded fill replaces it; for example, setRadius(24) gives corners of 24 pixels.
        if (radius > 0 && dialog.getWindow() != null) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xFFFFFFFF);
            background.setCornerRadius(radius);
            dialog.getWindow().setBackgroundDrawable(background);
        }
        return dialog;
    }
}
