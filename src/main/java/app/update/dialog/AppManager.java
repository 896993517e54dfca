package app.update.dialog;

import android.content.Context;

import app.plugin.info.PluginInfo;

/** Shows something about an update inside the app. */
public interface AppManager {
    void show(Context context, PluginInfo pluginInfo);
}
