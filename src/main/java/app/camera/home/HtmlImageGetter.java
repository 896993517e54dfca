package app.camera.home;

import com.valdeno.wallpaperaccts.R;

/// The edit screens' colours, as the app's R gives them.
public final class HtmlImageGetter {
    public static final int primary = R.color.primary;
    public static final int nc_camera_color_white = R.color.nc_camera_color_white;
    public static final int nc_camera_color_99FFFFFF = R.color.nc_camera_color_99FFFFFF;
    public static final int nc_camera_color_5d5d5d = R.color.nc_camera_color_5d5d5d;
}
