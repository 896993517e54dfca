package app.device.util;

import android.content.Context;
import android.content.pm.PackageManager;

/// What the package manager says of another app.
public final class PackageInfoCache {
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean hasPackage(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    /// Text can be shared straight to the app only when it is installed.
    public static boolean tryShareText(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    public static int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
