/*
 * Builds an update notification with a banner. The compact layout serves as both the normal view
 * and the heads-up view. An expanded layout repeats the title, content and icon and adds the
 * banner bitmap. The icon lookup is inherited from PlainNotification. The small icon falls back to
 * the app default when the host returns 0. On 8.0 and later the notification targets the "nox"
 * channel that NotificationHelper creates before posting.
 */
package app.update.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.update.dialog.IdRes2;
import app.update.dialog.LayoutRes;
import app.plugin.info.PluginInfo;
import app.prompt.PluginManager;
import app.cache.page.AppContextHolder;

@SuppressLint("LongLogTag")
public class BigPictureNotification extends PlainNotification {
    /**
     * May be null; the expanded view then keeps whatever its layout defines for the large image.
     */
    public final Bitmap bannerBitmap;

    public BigPictureNotification(long notificationId, Bitmap iconBitmap, Bitmap bannerBitmap) {
        super(notificationId, iconBitmap);
        this.bannerBitmap = bannerBitmap;
    }

    @Override
    public Notification createNotification(Context context, PluginInfo config) {
        RemoteViews headsUpContentView = new RemoteViews(context.getPackageName(), LayoutRes.nox_notification);
        RemoteViews contentView = new RemoteViews(context.getPackageName(), LayoutRes.nox_notification_big_picture);

        headsUpContentView.setTextViewText(IdRes2.app_update_notification_title, config.title);
        headsUpContentView.setTextViewText(IdRes2.app_update_notification_content,
                config.content);

        contentView.setTextViewText(IdRes2.app_update_notification_title, config.title);
        contentView.setTextViewText(IdRes2.app_update_notification_content, config.content);

        // Either the bitmap given at construction or the package's own icon; when neither is
        // available, both views keep their layout's default image.
        Bitmap icon = loadIcon(context, config.packageName);
        if (icon != null) {
            headsUpContentView.setImageViewBitmap(IdRes2.app_update_notification_icon, icon);
            contentView.setImageViewBitmap(IdRes2.app_update_notification_icon, icon);
        }

        if (bannerBitmap != null) {
            contentView.setImageViewBitmap(IdRes2.app_update_notification_large_image, bannerBitmap);
        }

        int smallIcon = PluginManager.getInstance().getHost().getSmallIcon();
        // Zero means the host supplied no drawable resource, since 0 is never a valid resource id.
        if (smallIcon == 0) {
            smallIcon = AppContextHolder.getDefaultIcon();
        }
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From 8.0 a channel is required
            notification = new NotificationCompat.Builder(context, "nox")
                    .setAutoCancel(true)

                    .setCustomHeadsUpContentView(headsUpContentView)
                    .setContent(headsUpContentView)
                    .setSmallIcon(smallIcon)

                    .setCustomBigContentView(contentView)
                    .build();
        } else {
            notification = new NotificationCompat.Builder(context)
                    .setAutoCancel(true)
                    .setCustomHeadsUpContentView(headsUpContentView)
                    .setContent(headsUpContentView)
                    .setSmallIcon(smallIcon)
                    .setCustomBigContentView(contentView)
                    .build();
        }
        // Also assigns the expanded view directly to the platform field, so releases that read
        // bigContentView themselves still get the banner layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            //compat
            notification.bigContentView = contentView;
        }
        return notification;
    }
}
