/*
 * Draws a picture with an overlay layer on top, both scaled to fit the view and centred, and
 * reports touches in the picture's own coordinates. fit builds the matrix toView, which maps
 * picture pixels to view pixels, and its inverse toPicture. setPicture and onSizeChanged both call
 * fit. onTouchEvent maps each down or move point through toPicture, reports it to the listener,
 * and then invalidates so the picture and layer are drawn again.
 */
package weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture with a drawing layer over it, fitted to the view, and hands each touch point, in
 * the picture's pixels, to the listener.
 */
public final class CustomDrawingBoardView extends View {
    public interface OnStrokeListener {
        /**
         * start is true only for the touch-down point and false for every move point that follows
         * it.
         */
        void onStroke(float x, float y, boolean start);
    }

    private final Matrix toView = new Matrix();
    private final Matrix toPicture = new Matrix();
    private Bitmap picture;
    private Bitmap layer;
    private OnStrokeListener listener;

    public CustomDrawingBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPicture(Bitmap picture, Bitmap layer, OnStrokeListener listener) {
        this.picture = picture;
        this.layer = layer;
        this.listener = listener;
        fit();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private void fit() {
        // onSizeChanged can run before setPicture, and until a picture exists there is nothing to
        // fit.
        if (picture == null) return;
        // Example: a 2000×1000 picture in a 500×500 view is scaled by 0.25 to 500×250 and shifted
        // 125 down to centre it vertically.
        toView.setRectToRect(new RectF(0, 0, picture.getWidth(), picture.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        toView.invert(toPicture);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (picture == null) return;
        canvas.drawBitmap(picture, toView, null);
        // The layer is drawn through the same matrix, so it lines up with the picture only when it
        // has the picture's size; it must be non-null whenever the picture is.
        canvas.drawBitmap(layer, toView, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no listener, returning false lets the touch pass on to other views.
        if (listener == null) return false;
        int action = event.getActionMasked();
        // Up, cancel and second-finger actions are consumed but not reported; getX and getY read
        // the first pointer only.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) return true;
        float[] point = {event.getX(), event.getY()};
        // Continuing the fit example, a touch at view point (250, 250) maps to picture point
        // (1000, 500).
        toPicture.mapPoints(point);
        listener.onStroke(point[0], point[1], action == MotionEvent.ACTION_DOWN);
        invalidate();
        return true;
    }
}
