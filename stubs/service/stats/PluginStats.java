/* Stand-in for the app-update SDK that the update check hands its plug-in packages to: its update server and download engine are not here. Counters of shown updates; none are kept here. */
package service.stats;

import android.content.Context;

import app.plugin.info.PluginInfo;

public final class PluginStats {
    private PluginStats() {
    }

    public static void reset(Context context, PluginInfo pluginInfo) {
    }
}
