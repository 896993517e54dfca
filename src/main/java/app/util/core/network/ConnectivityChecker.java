package app.util.core.network;

import android.app.Activity;
import android.content.Context;

import app.ui.utils.AccountPrefs;

/** Lets an ad page draw under a clear status bar and into the display cutout. */
public final class ConnectivityChecker {
    private ConnectivityChecker() {
    }

    public static void initWindow(Activity activity) {
        AccountPrefs.setNotchTransparent(activity, true);
        AccountPrefs.setNotchFullScreen(activity, true);
    }

    public static void registerCallbacks(Activity activity) {
        AccountPrefs.initNotch(activity);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
