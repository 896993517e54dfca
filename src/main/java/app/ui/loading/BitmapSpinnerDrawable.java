/*
 * Draws a looping loading arc. The constructor sets up an orange stroke sized by screen density
 * and has the base class loop a one-second animation from 0 to 360. Each animation step redraws,
 * and the current value becomes the arc's start angle, so the 270-degree arc turns.
 */
package app.ui.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import app.ui.loading.effect.BaseCollector;

/** An arc that turns around the button's centre, once a second. */
public class BitmapSpinnerDrawable extends BaseCollector {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BitmapSpinnerDrawable(Context context) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.rgb(0xFF, 140, 0));
        loop(ValueAnimator.ofFloat(0f, 360f), 1000);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // A stroke is centred on its path, so insetting the oval by the full stroke width keeps
        // the thick line inside the bounds.
        float inset = paint.getStrokeWidth();
        canvas.drawArc(b.left + inset, b.top + inset, b.right - inset, b.bottom - inset, (Float) animator.getAnimatedValue(), 270f, false, paint);
    }
}
