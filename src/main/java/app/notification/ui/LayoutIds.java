package app.notification.ui;

import com.valdeno.wallpaperaccts.R;

/// The heads-up notifier's layouts, as the app's R gives them.
public final class LayoutIds {
    public static final int notification_default_head_up = R.layout.notification_default_head_up;
}
