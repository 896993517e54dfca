package app.update.action2;

import android.content.Context;

import app.device.util.SimOperatorInfo;
import app.device.util.MarketUtils;

import app.plugin.info.PluginInfo;

public class UpdateChecker {

    /**
     * True when the installer is not Google Play and the device check passes.
     */
    public static boolean isNotFromPlayStore(Context context) {
        // Read even for a Play install, but the result only matters when the installer is not
        // Play.
        boolean isSimReady = SimOperatorInfo.hasSim(context);
        boolean retVal = false;
        // Constant-first equals, so a null installer name counts as "not Play" instead of
        // throwing.
        if ("com.android.vending"
                        .equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()))) {
            retVal = false;
        } else {
            retVal = isSimReady;
        }
        return retVal;
    }

    /**
     * True only when the config reports installed and the market is installed and enabled.
     * @param context
     */
    public static boolean isUpdateAvailable(Context context, PluginInfo config) {
        // A null config counts as not installed, so the result is false.
        boolean isInstall = config != null && config.isInstalled();
        boolean isMarketInstalled = MarketUtils.isMarketInstalled(context);
        boolean isMarketEnable = MarketUtils.isMarketEnabled(context);

        boolean isRetAvailable = isInstall && isMarketInstalled && isMarketEnable;
        return isRetAvailable;
    }
}
