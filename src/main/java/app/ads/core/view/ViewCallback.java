package app.ads.core.view;

import android.view.View;

/**
 * Callback for ad view changes.
 */
public abstract class ViewCallback {
    public abstract void onViewChanged(View view);
}
