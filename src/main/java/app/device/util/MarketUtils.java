package app.device.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** The app market (Google Play): whether this device has it, and whether it is switched on. */
public final class MarketUtils {
    public static final String MARKET_PACKAGE = "com.android.vending";

    public static boolean isMarketInstalled(Context context) {
        return PackageInfoCache.isPackageInstalled(context, MARKET_PACKAGE);
    }

    public static boolean isMarketEnabled(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(MARKET_PACKAGE, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
