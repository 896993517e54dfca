/*
 * Draws a pulsing rounded rectangle, driven by a 0-to-1 animator that the base class loops
 * forever. REVERSE makes every other repeat run back from 1 to 0, so the shape grows and then
 * shrinks instead of jumping back to its small size.
 */
package app.ui.loading;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import app.ui.loading.effect.BaseCollector;

/** A rounded rectangle that grows to the given scale and back, over and over. */
public class PulseRectDrawable extends BaseCollector {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float scaleX;
    private final float scaleY;
    private final int radius;

    public PulseRectDrawable(float scaleX, float scaleY, int color, int radius, int duration) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.radius = radius;
        paint.setColor(color);
        ValueAnimator pulse = ValueAnimator.ofFloat(0f, 1f);
        pulse.setRepeatMode(ValueAnimator.REVERSE);
        loop(pulse, duration);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float f = (Float) animator.getAnimatedValue();
        // Half-width: at f 0 it is the bounds divided by scaleX, and at f 1 it is the full bounds.
        // For example, bounds 100 wide with scaleX 1.25 give 40 at the start and 40 times 1.25, or
        // 50, at the peak.
        float w = b.width() / (2f * scaleX) * (1f + (scaleX - 1f) * f);
        float h = b.height() / (2f * scaleY) * (1f + (scaleY - 1f) * f);
        canvas.drawRoundRect(new RectF(b.exactCenterX() - w, b.exactCenterY() - h, b.exactCenterX() + w, b.exactCenterY() + h), radius, radius, paint);
    }
}
