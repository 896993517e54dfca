package app.util5;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import app.plugin.info.PluginInfo;

public final class PackageInfoHelper {
    private PackageInfoHelper() {
    }

    /** The installed package's name, else the offer's title. */
    public static CharSequence getAppName(Context context, String packageName, PluginInfo pluginInfo) {
        try {
            PackageManager packageManager = context.getPackageManager();
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0));
        } catch (PackageManager.NameNotFoundException e) {
            return pluginInfo.title;
        }
    }

    /** The installed package's icon, or null when the package is not installed. */
    public static Drawable getAppIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
