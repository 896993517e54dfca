package app.ui.image.app;

import android.content.Context;

/** Density-independent pixels to screen pixels, unrounded or rounded. */
public final class PagedResult {
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPxInt(Context context, float dp) {
        return Math.round(dpToPx(context, dp));
    }
}
