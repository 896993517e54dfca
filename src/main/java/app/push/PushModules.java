/*
 * Runs the startup hooks in a fixed sequence with one context: notifications, services, the push
 * client, the wallpaper SDK, then view listeners.
 */
package app.push;

import android.content.Context;

public class PushModules {
    public static void initAll(Context context) {
        NotificationInit.INSTANCE.init(context);
        ServiceInit.init(context);
        PushStarter.startPush(context);
        WallpaperInit.INSTANCE.init(context);
        ViewInit.INSTANCE.init(context);
    }
}
