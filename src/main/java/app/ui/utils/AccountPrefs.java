/*
 * Window helpers for screens near the display cutout. One lets the layout extend into the cutout
 * on short edges. One turns the stable full-screen layout flags on or off. One lets the window
 * draw the status bar background, optionally making it clear.
 */
package app.ui.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/// Lets a screen draw into the display cutout.
public final class AccountPrefs {
    public static void initNotch(Activity activity) {
        // layoutInDisplayCutoutMode exists only from API 28, so older devices are left as they
        // are.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }
    }

    public static void setNotchFullScreen(Activity activity, boolean fullScreen) {
        View decor = activity.getWindow().getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // The two flags are OR-ed in or masked out, so any other visibility flags already set are
        // kept.
        decor.setSystemUiVisibility(fullScreen ? decor.getSystemUiVisibility() | flags
                : decor.getSystemUiVisibility() & ~flags);
    }

    public static void setNotchTransparent(Activity activity, boolean transparent) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Passing false leaves the current status bar colour unchanged.
        if (transparent) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
