package zalnoTix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Shows a picture through a GPU filter, with stickers laid over it. The filtered picture comes back
 * from {@link #capture()}; the stickers are ordinary child views, so they are in the view's drawing
 * cache.
 */
public final class StickerImageView extends GPUImageView {
    public StickerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Draws the picture again with the current filter. */
    public void refresh() {
        requestRender();
    }

    /** Lays a sticker over the middle of the picture. */
    public void addSticker(Bitmap sticker) {
        ImageView view = new ImageView(getContext());
        view.setImageBitmap(sticker);
        addView(view, new FrameLayout.LayoutParams(sticker.getWidth(), sticker.getHeight(), Gravity.CENTER));
    }

    /** The filtered picture, as the view shows it, with the stickers drawn where they lie. */
    public Bitmap captureWithStickers() throws InterruptedException {
        Bitmap result = capture().copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        // the first child is the picture's GL surface
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            canvas.save();
            canvas.translate(child.getLeft(), child.getTop());
            child.draw(canvas);
            canvas.restore();
        }
        return result;
    }
}
