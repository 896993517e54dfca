package app.notification.ui;

import com.valdeno.wallpaperaccts.R;

/// The heads-up notifier's view ids, as the app's R gives them.
public final class ViewIds {
    public static final int img_icon_hide = R.id.img_icon_hide;
    public static final int tv_title_normal = R.id.tv_title_normal;
    public static final int tv_content_normal = R.id.tv_content_normal;
}
