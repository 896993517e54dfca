/*
 * A predicate that opens a url for a plugin. If the host says the url is already installed, it
 * returns true without launching anything. Otherwise it starts an ACTION_VIEW intent, and if that
 * throws, for example when no app handles the url, it falls back to a StoreLaunchTask built from
 * the plugin info and source.
 */
package app.update.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.update.action2.StoreLaunchTask;
import app.update.dialog.Predicate2;
import app.plugin.info.PluginInfo;
import app.prompt.PluginManager;

public class OpenUrlAction implements Predicate2 {
    public final String url;
    public final PluginInfo info;
    public final String source;

    public OpenUrlAction(String url, PluginInfo info, String source) {
        this.url = url;
        this.info = info;
        this.source = source;
    }

    @Override
    public boolean call(Object arg) {
        // arg must be a Context, or the cast throws ClassCastException.
        Context context = (Context) arg;
        return open(context);
    }

    public boolean open(Context context) {
        if (PluginManager.getInstance().getHost().isInstalled(context, url))
            return true;
        else {
            return startBrowser(context);
        }
    }

    public final boolean startBrowser(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // NEW_TASK lets a non-Activity context start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // The fallback's launch result becomes the action's result.
            return new StoreLaunchTask(info, source).launch(context);
        }
    }
}
