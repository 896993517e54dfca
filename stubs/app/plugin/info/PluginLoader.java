/* Stand-in for the app-update SDK that the update check hands its plug-in packages to: its update server and download engine are not here. A package loads once the update server has offered it. */
package app.plugin.info;

import android.content.Context;
import android.util.Pair;

import app.broadcast.BroadcastEntry;
import app.broadcast.BroadcastHelper;
import app.download.TaskInfo;

public final class PluginLoader {
    private PluginLoader() {
    }

    public static Pair<PluginInfo, TaskInfo> loadPlugin(Context context, String packageName) {
        PluginInfo offer = BroadcastHelper.offerFor(packageName);
        if (offer == null) {
            return null;
        }
        BroadcastEntry entry = new BroadcastEntry();
        entry.packageName = packageName;
        return new Pair<>(offer, new TaskInfo(entry));
    }
}
