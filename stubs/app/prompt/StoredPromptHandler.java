/* Stand-in for the app-update SDK that the update check hands its plug-in packages to: its update server and download engine are not here. Shows a found update; no update is ever found here. */
package app.prompt;

import android.content.Context;

import app.plugin.info.PluginInfo;
import app.update.BundleLoginHandler;

public class StoredPromptHandler implements BundleLoginHandler {
    public StoredPromptHandler(Context context) {
    }

    @Override
    public void handle(PluginInfo pluginInfo) {
    }
}
