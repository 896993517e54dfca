package app.camera.model;

import com.valdeno.wallpaperaccts.R;

/// The tip dialog's views, as the app's R gives them.
public final class ActivityResultLoginHandler {
    public static final int titleView = R.id.titleView;
    public static final int contentView = R.id.contentView;
    public static final int leftButton = R.id.leftButton;
    public static final int rightButton = R.id.rightButton;
}
