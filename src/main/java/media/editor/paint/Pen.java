package media.editor.paint;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;

/** A round tip pressed onto the drawing layer: it paints in its colour, or as an eraser clears. */
public final class Pen {
    public enum Mode { PEN_WATER, PEN_ERASER }

    private final Bitmap tip;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public Pen(Mode mode, Bitmap tip, int color) {
        this.tip = tip;
        if (mode == Mode.PEN_ERASER) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        } else {
            paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
    }

    /** Half the tip's width: the step between presses along a stroke. */
    public float getStep() {
        return Math.max(1f, tip.getWidth() / 2f);
    }

    /** Presses the tip centred on ({@code x}, {@code y}). */
    public void press(Canvas canvas, float x, float y) {
        canvas.drawBitmap(tip, x - tip.getWidth() / 2f, y - tip.getHeight() / 2f, paint);
    }
}
