package app.push.sdk.core.notify.dispatch;

import android.app.NotificationChannel;

/** How the notifications of one push type look: small and large icon and the system channel. */
public class NotifyChannel {
    public int iconRes;
    public int largeIconRes;
    public String channelId;
    public NotificationChannel notificationChannel;
}
