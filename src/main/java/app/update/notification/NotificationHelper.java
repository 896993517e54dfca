/*
 * Posts update notifications for plugins. showNotification lets the host veto and makes sure the
 * "nox" channel exists. It then takes the host's factory, or a default one chosen by whether a
 * banner is present. After reporting a stat, it posts the built notification under an id taken
 * round-robin from a shared static pool. cancelAll clears every pool id, removing whatever this
 * helper posted. The host is told after each post.
 */
package app.update.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import java.util.Iterator;
import java.util.LinkedList;

import app.update.dialog.NotificationFactory;
import app.update.dialog.UpdateHost;
import app.plugin.info.PluginInfo;
import app.prompt.PluginManager;
import app.prompt.UpdateNotification.NotificationParams;

import app.image2.StatBundles;
import app.image2.StatReporter;

/**
 * Shows update notifications, cycling through a fixed pool of notification ids.
 */
public class NotificationHelper {

    /**
     * Filled once by the static initializer and rotated by nextId; its size bounds how many of
     * these notifications can be visible at once.
     */
    public static final LinkedList<Integer> idPool = new LinkedList<Integer>();

    /**
     * With a single id, each new notification replaces the one shown before it.
     */
    public static final int[] initialIds = new int[] {
            1110,
    };

    static {
        // only run once
        for (int initId : initialIds) {
            idPool.addLast(initId);
        }
    }

    /**
     * Takes the next id from the pool and puts it back at the end.
     */
    public static int nextId() {
        if (idPool.isEmpty()) { // impossible
            throw new IllegalStateException("impossible");
        }
        // Removes the head and re-appends it: a pool [a, b] yields a, then b, then a again; with
        // only 1110 every call returns 1110.
        int id = idPool.poll();
        idPool.addLast(id); // recycle
        return id;
    }

    /** Factory to create notification you wants */
    public static NotificationFactory createFactory(Context context, Bitmap iconBitmap, Bitmap bannerBitmap,
            long notificationId) {
        // The choice rests only on the banner: null gives the plain layout, anything else the
        // big-picture one.
        if (bannerBitmap == null) {
            return new PlainNotification(notificationId, iconBitmap);
        } else {
            return new BigPictureNotification(notificationId, iconBitmap, bannerBitmap);
        }
    }

    public static void cancelAll(Context context, PluginInfo config) {
        NotificationManager notificationMgr = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Iterator<Integer> iterator = idPool.iterator();
        while (iterator.hasNext()) {
            Integer next = iterator.next();
            notificationMgr.cancel(next.intValue());
        }
    }

    public static boolean showNotification(Context context, NotificationParams params) {
        if (!PluginManager.getInstance().getHost().shouldNotify(context, params)) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From 8.0 a channel is required; "nox" is used.
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel must exist before posting, because both built-in factories name "nox" on
            // 8.0 and later.
            if (notificationManager != null && notificationManager.getNotificationChannel("nox") == null) {
                NotificationChannel mChannel = new NotificationChannel("nox", "nox",  NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(mChannel);
            }
        }

        NotificationFactory factory = PluginManager.getInstance().getHost().getFactory(params);
        if (factory == null) {
            // The request code becomes the factory's id, which the stat below reports; the id the
            // notification is posted under comes from nextId instead.
            factory = createFactory(context, params.iconBitmap, params.bannerBitmap, params.requestCode);
        }

        StatReporter.report(67305333, StatBundles.notifyBundle(factory.getId(),
                params.actionName, "notify"), true);

        Notification notification = factory.createNotification(context, params.info);
        // Tapping the notification fires installIntent; dismissing it fires params.intent.
        notification.contentIntent = params.installIntent;
        notification.deleteIntent = params.intent;

        NotificationManager notificationMgr = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        int notificationId = nextId();
        // Cancelling first clears any earlier notification holding the recycled id before the new
        // one is posted.
        notificationMgr.cancel(notificationId);
        notificationMgr.notify(notificationId, notification);

        UpdateHost updateHost = PluginManager.getInstance().getHost().getHost();
        if (updateHost != null) {
            updateHost.markNotified();
        }
        return true;
    }

}
