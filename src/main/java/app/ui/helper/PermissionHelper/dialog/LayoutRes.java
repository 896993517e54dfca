package app.ui.helper.PermissionHelper.dialog;

import com.valdeno.wallpaperaccts.R;

/// The permission screen's layouts, as the app's R gives them.
public final class LayoutRes {
    public static final int activity_empty = R.layout.activity_empty;
}
