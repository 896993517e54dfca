/*
 * Stand-in for the app-update SDK that the update check hands its plug-in packages to: its update
 * server and download engine are not here. This is its client of the update server: with no server,
 * a query answers that no answer came, and no update task is ever listed.
 */
package app.broadcast;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import app.net.ApiResult;

public final class BroadcastHelper {
    public static final String ACTION_STATE_CHANGED = "app.update.STATE_CHANGED";

    private BroadcastHelper() {
    }

    public static List<BroadcastEntry> of(Context context) {
        return Collections.emptyList();
    }

    public static void queryEntries(Context context, BroadcastCallback callback) {
        callback.onResult(null);
    }

    public static List<BroadcastEntry> loadEntries(Context context) {
        return of(context);
    }

    public static void clearIfCurrent(Context context, String packageName) {
    }

    public interface BroadcastCallback {
        void onResult(ApiResult result);
    }
}
