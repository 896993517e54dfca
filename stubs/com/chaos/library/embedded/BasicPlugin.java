// Stand-in for the JS bridge library's built-in base plugin, which is not to be had here: it
// answers the version query and no action of its own.
package com.chaos.library.embedded;

import android.content.Context;

import org.json.JSONObject;

import app.bridge.plugin.PluginBase;
import app.bridge.plugin.ShareRequest;
import app.engine.plugin.model.ActionHandle;

public class BasicPlugin extends PluginBase {
    public BasicPlugin(Context context, ActionHandle engine) {
        super(context, engine);
    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }

    @Override
    public String exec(String action, JSONObject options, ShareRequest callbackContext) {
        return null;
    }
}
