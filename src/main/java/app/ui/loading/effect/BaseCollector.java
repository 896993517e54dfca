package app.ui.loading.effect;

import android.animation.ValueAnimator;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/** A button background that animates itself until the button lets it go. */
public abstract class BaseCollector extends Drawable {
    public ValueAnimator animator;

    /** Runs the animation over and over, redrawing on each step. */
    public final void loop(ValueAnimator animator, int duration) {
        this.animator = animator;
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> invalidateSelf());
        animator.start();
    }

    public void onDestroy() {
        animator.cancel();
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
