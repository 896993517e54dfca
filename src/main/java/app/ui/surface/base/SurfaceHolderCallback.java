package app.ui.surface.base;

import android.view.SurfaceHolder;

/**
 * Surface lifecycle hooks tied to one holder that is fixed at construction. onSurfaceUpdated is an
 * optional no-op, and the other four must be implemented.
 */
public abstract class SurfaceHolderCallback {

    public final SurfaceHolder holder;

    public SurfaceHolderCallback(SurfaceHolder holder) {
        this.holder = holder;
    }

    public final SurfaceHolder getHolder() {
        return holder;
    }

    public abstract void onSurfaceCreated(final SurfaceHolder holder);

    public abstract void onSurfaceChanged(final SurfaceHolder holder);

    public abstract void onSurfaceDestroyed(final SurfaceHolder holder);

    public abstract void onVisibilityChanged(boolean visible);

    public void onSurfaceUpdated() {

    }

    /** The wallpaper engine was created on this holder. */
    public void onCreate(SurfaceHolder holder) {
    }

    /** The wallpaper engine is going away. */
    public void onDestroy() {
    }

    /** Draws the current frame again. */
    public void redraw() {
    }
}
