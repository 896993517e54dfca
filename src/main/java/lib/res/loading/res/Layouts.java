package lib.res.loading.res;

import com.valdeno.wallpaperaccts.R;

/// The loading overlay's layout, as the app's R gives it.
public final class Layouts {
    public static final int layout_loading_white_progressbar = R.layout.layout_loading_white_progressbar;
}
