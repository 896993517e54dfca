package drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import media.editor.paint.Pen;
import weight.CustomDrawingBoardView;

/**
 * Paints on a picture: strokes on the board press the current pen along their path onto a layer
 * the size of the picture, and {@link #getBitmap()} gives the picture with the layer over it.
 */
public final class CasualWaterUtil implements CustomDrawingBoardView.OnStrokeListener {
    private final Bitmap picture;
    private final Bitmap layer;
    private final Canvas canvas;
    private Pen pen;
    private float lastX;
    private float lastY;

    public CasualWaterUtil(Context context, CustomDrawingBoardView board, Bitmap picture) {
        this.picture = picture;
        this.layer = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        this.canvas = new Canvas(layer);
        board.setPicture(picture, layer, this);
    }

    public void setPen(Pen.Mode mode, Bitmap tip, int color) {
        pen = new Pen(mode, tip, color);
    }

    @Override
    public void onStroke(float x, float y, boolean start) {
        if (pen == null) return;
        if (!start) {
            float dx = x - lastX;
            float dy = y - lastY;
            int steps = (int) (Math.hypot(dx, dy) / pen.getStep());
            for (int i = 1; i < steps; i++) {
                pen.press(canvas, lastX + dx * i / steps, lastY + dy * i / steps);
            }
        }
        pen.press(canvas, x, y);
        lastX = x;
        lastY = y;
    }

    public Bitmap getBitmap() {
        Bitmap result = picture.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawBitmap(layer, 0, 0, null);
        return result;
    }
}
