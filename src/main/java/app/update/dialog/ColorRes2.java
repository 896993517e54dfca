package app.update.dialog;

import com.valdeno.wallpaperaccts.R;

/// The update dialogs' colours, as the app's R gives them.
public final class ColorRes2 {
    public static final int app_update_accent_color = R.color.app_update_accent_color;
}
