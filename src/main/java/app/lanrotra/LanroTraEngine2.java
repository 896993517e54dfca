/*
 * Draws one fixed bitmap stretched over the whole surface, ignoring its aspect ratio. Creation, a
 * size change and becoming visible each trigger a full redraw. Destruction needs no cleanup, since
 * only the bitmap is held.
 */
package app.lanrotra;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import app.ui.surface.base.SurfaceHolderCallback;

/** The live wallpaper's preview of one picture, stretched over the surface. */
public final class LanroTraEngine2 extends SurfaceHolderCallback {
    private final Bitmap picture;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public LanroTraEngine2(SurfaceHolder holder, Bitmap picture) {
        super(holder);
        this.picture = picture;
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        redraw();
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder) {
        redraw();
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            redraw();
        }
    }

    @Override
    public void redraw() {
        // Skips drawing until a valid surface exists; lockCanvas may still return null, so that is
        // checked too.
        if (holder.getSurface() == null || !holder.getSurface().isValid()) return;
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) return;
        // A null source rect takes the whole bitmap, scaled into the canvas's full size.
        canvas.drawBitmap(picture, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), paint);
        holder.unlockCanvasAndPost(canvas);
    }
}
