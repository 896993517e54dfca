/*
 * Looks up other packages by name, turning NameNotFoundException into false or -1 instead of
 * throwing.
 */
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

    public static int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Callers must treat -1 as not installed before comparing versions.
            return -1;
        }
    }
}
