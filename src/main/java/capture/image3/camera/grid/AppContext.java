/*
 * An overlay view that draws nothing in OFF mode and four lines, two vertical and two horizontal,
 * in DRAW_PHI mode. Both setters call invalidate, so a new mode or colour shows on the next draw.
 */
package capture.image3.camera.grid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import capture.image3.camera.home.GridMode;

/** Guide lines over the camera preview; the golden-ratio lines cut each side at 0.382 and 0.618. */
public final class AppContext extends View {
    private static final float PHI_CUT = 0.382f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GridMode gridMode = GridMode.OFF;

    public AppContext(Context context) {
        super(context);
        paint.setStrokeWidth(2f);
        // The default colour is white at alpha 0x99, 153 of 255 or 60% opacity.
        paint.setColor(0x99FFFFFF);
    }

    public GridMode getGridMode() {
        return gridMode;
    }

    public void setGridMode(GridMode gridMode) {
        this.gridMode = gridMode;
        invalidate();
    }

    public int getGridColor() {
        return paint.getColor();
    }

    public void setGridColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any mode other than DRAW_PHI leaves the view empty.
        if (gridMode != GridMode.DRAW_PHI) return;
        float w = getWidth();
        float h = getHeight();
        // For a 1000 x 600 view the vertical lines fall at x 382 and 618, and the horizontal lines
        // at y 229.2 and 370.8.
        for (float cut : new float[]{PHI_CUT, 1 - PHI_CUT}) {
            canvas.drawLine(w * cut, 0, w * cut, h, paint);
            canvas.drawLine(0, h * cut, w, h * cut, paint);
        }
    }
}
