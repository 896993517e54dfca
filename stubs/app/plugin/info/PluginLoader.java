/* Stand-in for the app-update SDK that the update check hands its plug-in packages to: its update server and download engine are not here. No plug-in package is downloaded here, so none loads. */
package app.plugin.info;

import android.content.Context;
import android.util.Pair;

import app.download.TaskInfo;

public final class PluginLoader {
    private PluginLoader() {
    }

    public static Pair<PluginInfo, TaskInfo> loadPlugin(Context context, String packageName) {
        return null;
    }
}
