/* Stand-in for the app-update SDK that the update check hands its plug-in packages to: its update server and download engine are not here. Opens a found plug-in; no plug-in is ever found here, so it opens none. */
package app.update.launch;

import android.content.Context;

import app.plugin.info.PluginInfo;

public class DefaultLauncher {
    public boolean launch(Context context, PluginInfo pluginInfo, String serviceName) {
        return false;
    }
}
