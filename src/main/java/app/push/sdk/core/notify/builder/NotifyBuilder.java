/*
 * Both post methods share one path. builder creates the given system channel on Android O and
 * later, then sets title, text, icons, ticker, tap intent and auto-cancel on the heads-up
 * notifier's builder. post builds the notification, ORs the caller's flags into it and posts it
 * under the given id. The image variant only adds a big-picture style between those two steps.
 */
package app.push.sdk.core.notify.builder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import app.notification.ui.HeadsUpNotifier;

/** Posts push notifications, plain or with a big picture, through the app's heads-up notifier. */
public final class NotifyBuilder {

    public static boolean areEnabled(Context context) {
        // Gives false when the manager is missing as well as when the user has turned
        // notifications off; the post methods here do not check it.
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        return manager != null && manager.areNotificationsEnabled();
    }

    public static void postNotification(Context context, int id, String title, String body, int smallIcon,
                                        Bitmap largeIcon, String ticker, PendingIntent intent,
                                        String channelId, NotificationChannel channel, int flags) {
        post(id, builder(context, title, body, smallIcon, largeIcon, ticker, intent, channelId, channel),
                flags);
    }

    public static void postNotificationWithImage(Context context, int id, Bitmap image, String title, String body,
                                                 int smallIcon, Bitmap largeIcon, String ticker,
                                                 PendingIntent intent, String channelId,
                                                 NotificationChannel channel, int flags) {
        HeadsUpNotifier.Builder builder =
                builder(context, title, body, smallIcon, largeIcon, ticker, intent, channelId, channel);
        // Set after the shared setup and before the build, so the expanded view shows the image
        // with the body repeated as its summary.
        builder.builder.setStyle(new Notification.BigPictureStyle().bigPicture(image).setSummaryText(body));
        post(id, builder, flags);
    }

    private static HeadsUpNotifier.Builder builder(Context context, String title, String body, int smallIcon,
                                                   Bitmap largeIcon, String ticker, PendingIntent intent,
                                                   String channelId, NotificationChannel channel) {
        // The push config's own channel is made first, so the notifier finds it as configured.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && channel != null) {
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        HeadsUpNotifier.Builder builder = new HeadsUpNotifier.Builder(context, channelId)
                .setTitle(title).setText(body).setSmallIcon(smallIcon).setContentIntent(intent);
        builder.builder.setTicker(ticker).setAutoCancel(true);
        if (largeIcon != null) builder.builder.setLargeIcon(largeIcon);
        return builder;
    }

    private static void post(int id, HeadsUpNotifier.Builder builder, int flags) {
        HeadsUpNotifier notifier = builder.build();
        // The OR keeps the flags the builder already set, such as auto-cancel, and adds the
        // caller's; passing 0 leaves them unchanged.
        notifier.notification.flags |= flags;
        notifier.notifyId(id);
    }
}
