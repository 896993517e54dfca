package app.push.sdk.core.notify.builder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

/** Posts push notifications, plain or with a big picture. */
public final class NotifyBuilder {

    public static boolean areEnabled(Context context) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        return manager != null && manager.areNotificationsEnabled();
    }

    public static void postNotification(Context context, int id, String title, String body, int smallIcon,
                                        Bitmap largeIcon, String ticker, PendingIntent intent,
                                        String channelId, NotificationChannel channel, int flags) {
        post(context, id, builder(context, title, body, smallIcon, largeIcon, ticker, intent, channelId, channel),
                flags);
    }

    public static void postNotificationWithImage(Context context, int id, Bitmap image, String title, String body,
                                                 int smallIcon, Bitmap largeIcon, String ticker,
                                                 PendingIntent intent, String channelId,
                                                 NotificationChannel channel, int flags) {
        Notification.Builder builder =
                builder(context, title, body, smallIcon, largeIcon, ticker, intent, channelId, channel);
        builder.setStyle(new Notification.BigPictureStyle().bigPicture(image).setSummaryText(body));
        post(context, id, builder, flags);
    }

    private static Notification.Builder builder(Context context, String title, String body, int smallIcon,
                                                Bitmap largeIcon, String ticker, PendingIntent intent,
                                                String channelId, NotificationChannel channel) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !TextUtils.isEmpty(channelId)) {
            if (channel != null) manager.createNotificationChannel(channel);
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setContentTitle(title).setContentText(body).setSmallIcon(smallIcon).setTicker(ticker)
                .setContentIntent(intent).setAutoCancel(true);
        if (largeIcon != null) builder.setLargeIcon(largeIcon);
        return builder;
    }

    private static void post(Context context, int id, Notification.Builder builder, int flags) {
        Notification notification = builder.build();
        notification.flags |= flags;
        context.getSystemService(NotificationManager.class).notify(id, notification);
    }
}
