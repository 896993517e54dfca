package app.update.dialog;

import android.app.Notification;
import android.content.Context;

import app.plugin.info.PluginInfo;

/**
 * Creates the update notification.
 */
public interface NotificationFactory {

    /**
     * create notification
     *
     * @param context   context  of the application
     * @param pluginInfo     request info
     * @return new notification
     */
    Notification createNotification(Context context, PluginInfo pluginInfo);

    /**
     * return notification id
     *
     * @return notification id
     */
    long getId();
}
