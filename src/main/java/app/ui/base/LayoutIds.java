package app.ui.base;

import com.valdeno.wallpaperaccts.R;

/// The load-more footer's layout, as the app's R gives it.
public final class LayoutIds {
    public static final int loading_footer = R.layout.loading_footer;
}
