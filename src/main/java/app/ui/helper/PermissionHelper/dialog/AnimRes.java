package app.ui.helper.PermissionHelper.dialog;

import com.valdeno.wallpaperaccts.R;

/// The permission screen's animations, as the app's R gives them.
public final class AnimRes {
    public static final int slide_in_from_bottom = R.anim.slide_in_from_bottom;
    public static final int no_animation = R.anim.no_animation;
    public static final int slide_out_to_bottom = R.anim.slide_out_to_bottom;
}
