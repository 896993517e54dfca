package app2.install;

import android.content.Context;

import app.plugin.info.PluginInfo;

/** What the update offer falls back to when no store opens; what it did is not in the tree. */
public final class InstallChecker {
    public InstallChecker(PluginInfo config, boolean silent, String referrer) {
    }

    /** Nothing else opens the offer here. */
    public boolean check(Context context) {
        return false;
    }
}
