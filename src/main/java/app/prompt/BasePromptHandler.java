package app.prompt;

import android.app.PendingIntent;
import android.content.Context;

import app.plugin.info.PluginInfo;
import app.update.BundleLoginHandler;
import app.update.dialog.Predicate2;

/**
 * Shows an update the check found, when the handler finds it available. The request code and
 * action name tell one caller's notice apart from another's.
 */
public abstract class BasePromptHandler implements BundleLoginHandler {
    public final Context context;
    public final String channelFrom;

    public BasePromptHandler(Context context, String channelFrom) {
        this.context = context.getApplicationContext();
        this.channelFrom = channelFrom;
    }

    public long getRequestCode() {
        return channelFrom == null ? 0 : channelFrom.hashCode();
    }

    public String getActionName() {
        return context.getPackageName() + ".UPDATE." + channelFrom;
    }

    public boolean isAvailable(PluginInfo pluginInfo) {
        return pluginInfo != null && pluginInfo.isValid();
    }

    public abstract void show(Context context, PluginInfo pluginInfo, PendingIntent intent, Predicate2<Context> defaultDownload);

    @Override
    public void handle(PluginInfo pluginInfo) {
        if (isAvailable(pluginInfo)) {
            show(context, pluginInfo, null, null);
        }
    }
}
