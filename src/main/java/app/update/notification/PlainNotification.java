/*
 * Builds a single-layout update notification from a plugin config. The title and content go into a
 * custom view. The large icon is the supplied bitmap or the package's own icon. The small icon
 * comes from the host, or the app default when the host gives 0. BigPictureNotification extends
 * this class and reuses loadIcon, and getId reports the id given at construction.
 */
package app.update.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.cache.page.AppContextHolder;

import app.update.dialog.IdRes2;
import app.update.dialog.LayoutRes;
import app.update.dialog.NotificationFactory;
import app.plugin.info.PluginInfo;
import app.prompt.PluginManager;

import app.util5.PackageInfoHelper;

@SuppressLint("LongLogTag")
public class PlainNotification implements NotificationFactory {
    public final Bitmap iconBitmap;
    /**
     * The constructor always overwrites this; NotificationHelper passes the request code here, not
     * the id the notification is posted under.
     */
    public long id = -2;

    public PlainNotification(long notificationId, Bitmap iconBitmap) {
        this.id = notificationId;
        this.iconBitmap = iconBitmap;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public Notification createNotification(Context context, PluginInfo config) {
        RemoteViews contentView = new RemoteViews(context.getPackageName(), LayoutRes.nox_notification);
        contentView.setTextViewText(IdRes2.app_update_notification_title, config.title);
        contentView.setTextViewText(IdRes2.app_update_notification_content, config.content);

        Bitmap icon = loadIcon(context, config.packageName);
        if (icon != null) {
            contentView.setImageViewBitmap(IdRes2.app_update_notification_icon, icon);
        }

        int smallIcon = PluginManager.getInstance().getHost().getSmallIcon();
        if (smallIcon == 0) {
            smallIcon = AppContextHolder.getDefaultIcon();
        }
        // On 8.0 and later the builder names the "nox" channel, which NotificationHelper creates
        // before posting; the system does not show notifications posted to a channel that does not
        // exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From 8.0 a channel is required; "nox" is used.
            return new NotificationCompat.Builder(context,"nox")
                    .setAutoCancel(true)
                    .setContent(contentView)
                    .setSmallIcon(smallIcon)
                    .build();
        } else {
            return new NotificationCompat.Builder(context)
                    .setAutoCancel(true)
                    .setContent(contentView)
                    .setSmallIcon(smallIcon)
                    .build();
        }
    }

    /**
     * Prefers the bitmap given at construction. Otherwise it uses the package icon, but only when
     * that icon is a BitmapDrawable; vector or layered icons yield null, and callers then skip
     * setting the image.
     */
    public Bitmap loadIcon(Context context, String pkg) {
        if (iconBitmap != null) {
            return iconBitmap;
        }
        Drawable packageIconDrawable = PackageInfoHelper.getAppIcon(context, pkg);
        if (packageIconDrawable != null && packageIconDrawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) packageIconDrawable).getBitmap();
        }
        return null;
    }
}
