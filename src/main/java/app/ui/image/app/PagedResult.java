package app.ui.image.app;

import android.content.Context;

/** Density-independent pixels to screen pixels, unrounded. */
public final class PagedResult {
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
