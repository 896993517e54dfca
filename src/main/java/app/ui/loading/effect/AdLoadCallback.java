package app.ui.loading.effect;

import android.content.Context;

/** Density-independent sizes in pixels for the effect button. */
public final class AdLoadCallback {
    private AdLoadCallback() {
    }

    public static int onBindViewHolder(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
