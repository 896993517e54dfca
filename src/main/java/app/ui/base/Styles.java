package app.ui.base;

import com.valdeno.wallpaperaccts.R;

/// The window styles the screens set, as the app's R gives them.
public final class Styles {
    public static final int NotchActivityStyle = R.style.NotchActivityStyle;
    public static final int NotchActivityStyle_O = R.style.NotchActivityStyle_O;
}
