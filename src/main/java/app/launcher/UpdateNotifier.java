/*
 * Builds a PendingIntent that opens the plugin's store address in whichever app handles
 * ACTION_VIEW for it.
 */
package app.launcher;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.plugin.info.PluginInfo;

/** What tapping an update notice does: the offered version's store page opens. */
public final class UpdateNotifier {
    private UpdateNotifier() {
    }

    public static PendingIntent createInstallIntent(Context context, PluginInfo pluginInfo, long requestCode, String actionName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pluginInfo.getStoreUrl()));
        // Needed because the intent may be started from outside an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The long request code is narrowed to int; Android 12 and later require a mutability
        // flag.
        return PendingIntent.getActivity(context, (int) requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
