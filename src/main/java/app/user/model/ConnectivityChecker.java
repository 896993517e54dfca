package app.user.model;

import com.valdeno.wallpaperaccts.R;

/// The get-code button's backgrounds, usable and not, as the app's R gives them.
public final class ConnectivityChecker {
    public static final int get_code_press = R.drawable.get_code_press;
    public static final int get_code_normal = R.drawable.get_code_normal;
}
