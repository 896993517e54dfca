package app.camera.home;

import com.valdeno.wallpaperaccts.R;

/// The camera screens' layouts, as the app's R gives them.
public final class LayoutResources {
    public static final int nc_camera_activity_main = R.layout.nc_camera_activity_main;
}
