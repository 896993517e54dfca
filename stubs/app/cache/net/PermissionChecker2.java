/* Stand-in for the download engine's missing half: its downloads provider, service and worker glue are not in the tree, so no download runs here. The engine's view of the system: its download notifications. */
package app.cache.net;

import android.app.NotificationManager;
import android.content.Context;

final class PermissionChecker2 {
    private final Context context;

    PermissionChecker2(Context context) {
        this.context = context;
    }

    void cancel(long id) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel((int) id);
    }
}
