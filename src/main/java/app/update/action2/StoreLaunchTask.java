/*
 * Opens the store page for a plugin. Calling call or launch first lets the host prepare. openStore
 * then fires a view intent for the config's store URL, aimed at the Play Store app when it is
 * installed. If starting the activity throws, an InstallChecker built from the same config and
 * referrer supplies the result instead.
 */
package app.update.action2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.update.dialog.Predicate2;
import app.update.dialog.UpdateHost;
import app.plugin.info.PluginInfo;
import app.prompt.PluginManager;

import app.device.util.PackageInfoCache;

import app2.install.InstallChecker;

/**
 * Action to open store entry page
 * <p>
 */
public class StoreLaunchTask implements Predicate2 {

    public final PluginInfo config;
    public String referrer;

    public StoreLaunchTask(PluginInfo config, String referrerStat) {
        this.config = config;
        this.referrer = referrerStat;
    }

    @Override
    public boolean call(Object arg) {
        // The argument must be a Context; any other type throws ClassCastException.
        return launch((Context) arg);
    }

    public boolean launch(Context context) {
        UpdateHost updateHost = PluginManager.getInstance().getHost().getHost();
        if (updateHost != null) {
            updateHost.prepareLaunch();
        }

        return openStore(context, config, referrer);
    }

    public static boolean openStore(Context context, PluginInfo config,
            String referrer) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(config.getStoreUrl()));
        // NEW_TASK lets a non-Activity context, such as the application context, start the
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (PackageInfoCache.isPackageInstalled(context, "com.android.vending")) {
            intent.setPackage("com.android.vending");
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // Reached when no activity accepts the intent or the start fails; the returned boolean
            // then comes from the checker, not from the launch.
            return new InstallChecker(config, false, referrer).check(context);
        }

    }

    @Override
    public String toString() {
        return super.toString();
    }
}
