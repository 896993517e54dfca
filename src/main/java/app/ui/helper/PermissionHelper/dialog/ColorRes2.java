/*
 * Each field is the id that R gives the colour of the same name, not the colour value itself.
 * Resolve it through a Context or Resources to get the colour.
 */
package app.ui.helper.PermissionHelper.dialog;

import com.valdeno.wallpaperaccts.R;

/// The permission screen's colours, as the app's R gives them.
public final class ColorRes2 {
    public static final int permission_color_title = R.color.permission_color_title;
    public static final int white = R.color.white;
    public static final int permission_color_storage = R.color.permission_color_storage;
    public static final int permission_color_common = R.color.permission_color_common;
    public static final int permission_color_camera = R.color.permission_color_camera;
    public static final int colorAccent = R.color.colorAccent;
}
