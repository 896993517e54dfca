/* Stand-in for the app-update SDK that the update check hands its plug-in packages to: its update server and download engine are not here. Records of shown updates; none are kept here. */
package service.records;

import android.content.Context;

import app.plugin.info.PluginInfo;

public final class PluginRecords {
    private PluginRecords() {
    }

    public static void remove(Context context, PluginInfo pluginInfo) {
    }
}
