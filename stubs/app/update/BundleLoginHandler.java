/* Stand-in for the app-update SDK that the update check hands its plug-in packages to: its update server and download engine are not here. The handler a found update is shown with. */
package app.update;

import app.plugin.info.PluginInfo;

public interface BundleLoginHandler {
    void handle(PluginInfo pluginInfo);
}
