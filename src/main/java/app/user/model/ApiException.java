package app.user.model;

import com.valdeno.wallpaperaccts.R;

/// The account screens' bar colours, as the app's R gives them.
public final class ApiException {
    public static final int transparent = R.color.transparent;
    public static final int white = R.color.white;
}
