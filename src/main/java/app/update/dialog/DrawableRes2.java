package app.update.dialog;

import com.valdeno.wallpaperaccts.R;

/// The update dialogs' drawables, as the app's R gives them.
public final class DrawableRes2 {
    public static final int nox_dialog_bg = R.drawable.nox_dialog_bg;
}
