package app.camera.model;

import com.valdeno.wallpaperaccts.R;

/// The tip dialog's layout, as the app's R gives it.
public final class BundleLoginHandler {
    public static final int dialog_layout_tip = R.layout.dialog_layout_tip;
}
