package app.camera.model;

import com.valdeno.wallpaperaccts.R;

/// The tip dialog's window style, as the app's R gives it.
public final class Block {
    public static final int dialog = R.style.dialog;
}
