/*
 * Reads the pixel width and height from the display metrics of the given context's resources.
 */
package app.core.view.util;

import android.content.Context;

/** The screen's size in pixels. */
public final class DensityUtil {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
