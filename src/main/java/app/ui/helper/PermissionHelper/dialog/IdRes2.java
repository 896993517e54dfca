package app.ui.helper.PermissionHelper.dialog;

import com.valdeno.wallpaperaccts.R;

/// The permission screen's view ids, as the app's R gives them.
public final class IdRes2 {
    public static final int fragment_container = R.id.fragment_container;
}
