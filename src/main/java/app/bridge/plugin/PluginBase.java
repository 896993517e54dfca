/*
 * Base for plugins that keeps the Android context and the ActionHandle engine passed at
 * construction. Subclasses supply a version string and handle exec calls given an action name,
 * JSON options and a ShareRequest. destroy does nothing unless it is overridden.
 */
package app.bridge.plugin;

import android.content.Context;

import org.json.JSONObject;

import app.engine.plugin.model.ActionHandle;

public abstract class PluginBase {

    public Context context;
    public ActionHandle engine;

    public PluginBase(Context context, ActionHandle engine) {
        this.context = context;
        this.engine = engine;
    }

    public Context getContext() {
        return context;
    }

    public abstract String getVersion();

    public abstract String exec(final String action, final JSONObject options, final ShareRequest callbackContext);

    public void destroy() {
    }

    public ActionHandle getEngine() {
        return engine;
    }
}
