/*
 * Draws a row of page markers from two bitmaps: pages before and after the current one use
 * normalBitmap, and the current page uses selectedBitmap, each centred vertically. setBitmaps
 * decodes or renders both images, then updateSizes copies their sizes into normalWidth,
 * normalHeight, padding and selectedHeight. onMeasure and onDraw both read these fields, so they
 * lay out the same slots. The selected slot is padding wide and every other slot is normalWidth
 * wide, with spacing between slots.
 */
package zalnoTix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import app.camera.indicator.base.view.BaseCollector;
import kotlin.ranges.RangesKt;

public final class BitmapPageIndicator extends BaseCollector {

    public Bitmap normalBitmap;
    public Bitmap selectedBitmap;

    /**
     * Cleared when the bitmap was rendered from a drawable by loadBitmap instead of being decoded
     * by BitmapFactory; read only by updateSizes.
     */
    public boolean normalRecyclable = true;
    public boolean selectedRecyclable = true;

    public int normalWidth;

    public int normalHeight;

    public int selectedHeight;

    public int spacing;
    /**
     * After updateSizes, padding holds the selected bitmap's width and serves as the width of the
     * current page's slot in onDraw and onMeasure.
     */
    public int padding;

    public SizeSource sizeSource;

    public BitmapPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BitmapPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn for one page or fewer, or until both bitmaps are set.
        if (getPageSize() > 1 && selectedBitmap != null && normalBitmap != null) {

            for (int i = 1; i < getPageSize() + 1; i++) {
                int positionX;
                int positionY;
                Bitmap bitmap;

                // Slots before the current one sit normalWidth + spacing apart starting at x = 0,
                // and the current slot starts where the next of them would.
                if ((i - 1) < getCurrentPosition()) {
                    positionX = (i - 1) * (normalWidth + spacing);
                    positionY = (getMeasuredHeight() / 2) - (normalHeight / 2);
                    bitmap = normalBitmap;
                } else if ((i - 1) == getCurrentPosition()) {
                    positionX = (i - 1) * (normalWidth + spacing);
                    positionY = (getMeasuredHeight() / 2) - (selectedHeight / 2);
                    bitmap = selectedBitmap;
                } else {
                    // Slots after the current one are shifted by the selected width instead of one
                    // normal width. With normalWidth 10, spacing 4, padding 20 and current
                    // position 1 of 3 pages, the x values are 0, 14 and 2*4 + 1*10 + 20 = 38, so
                    // the third dot starts 4 past the selected dot's right edge at 34.
                    positionX = ((i - 1) * spacing) + ((i - 2) * normalWidth) + padding;
                    positionY = (getMeasuredHeight() / 2) - (normalHeight / 2);
                    bitmap = normalBitmap;
                }

                drawPage(canvas, positionX, positionY, bitmap);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The height fits the taller of the two bitmaps, so the centring in onDraw never yields a
        // negative y for either bitmap.
        int height = RangesKt.coerceAtLeast(selectedHeight, normalHeight);


        // The width covers one selected slot plus pageSize - 1 normal slots, each with its
        // spacing; for the example in onDraw this is 20 + 14 * 2 = 48, the right edge of the third
        // dot.
        setMeasuredDimension(padding + (normalWidth + spacing) * (getPageSize() - 1), height);
    }

    public final Bitmap loadBitmap(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        if (drawable == null) throw new RuntimeException("drawableId invalid");
        // Renders the drawable at its intrinsic size; Bitmap.createBitmap rejects zero or negative
        // sizes, so a drawable with no intrinsic size, such as a plain colour reporting -1, makes
        // this throw.
        Bitmap bitmap =
                Bitmap.createBitmap(
                        drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public final BitmapPageIndicator setSpacing(int spacing) {
        // Negative values are ignored; the view is returned either way so calls can be chained.
        if (spacing >= 0) {
            this.spacing = spacing;

            postInvalidate();
        }

        return this;
    }

    public final BitmapPageIndicator setBitmaps(@DrawableRes int normalDrawableId, @DrawableRes int selectedDrawableId) {
        // BitmapFactory returns null for resources it cannot decode as images, such as vector
        // drawables; those fall back to loadBitmap.
        normalBitmap = BitmapFactory.decodeResource(getResources(), normalDrawableId);
        selectedBitmap = BitmapFactory.decodeResource(getResources(), selectedDrawableId);

        if (normalBitmap == null) {
            normalBitmap = loadBitmap(getContext(), normalDrawableId);
            normalRecyclable = false;
        }
        if (selectedBitmap == null) {
            selectedBitmap = loadBitmap(getContext(), selectedDrawableId);
            selectedRecyclable = false;
        }

        // The sizes must be refreshed before the redraw, because onDraw positions the slots from
        // them.
        updateSizes();
        postInvalidate();

        return this;
    }

    /**
     * With no sizeSource set, the selected bitmap's width goes to padding and its height to
     * selectedHeight, and the normal bitmap's size goes to normalWidth and normalHeight; a bitmap
     * that is still null leaves its fields unchanged.
     */
    public final void updateSizes() {
        Bitmap selected = selectedBitmap;
        if (selected != null) {
            if (sizeSource != null) {
                if (selected.isMutable() && selectedRecyclable) {
                    sizeSource.getWidth();
                    throw null;
                }
                selectedBitmap.getWidth();
                selectedBitmap.getHeight();
                sizeSource.getWidth();
                throw null;
            }
            padding = selected.getWidth();
            selectedHeight = selectedBitmap.getHeight();
        }

        Bitmap normal = normalBitmap;
        if (normal != null) {
            if (sizeSource != null) {
                if (normal.isMutable() && normalRecyclable) {
                    sizeSource.getHeight();
                    throw null;
                }
                normalBitmap.getWidth();
                normalBitmap.getHeight();
                sizeSource.getHeight();
                throw null;
            }
            normalWidth = normal.getWidth();
            normalHeight = normalBitmap.getHeight();
        }
    }

    public final void drawPage(Canvas canvas, int positionX, int positionY, Bitmap bitmap) {
        if (bitmap == null) return;

        // A null paint draws the bitmap with default settings.
        canvas.drawBitmap(bitmap, positionX, positionY, null);
    }

    // Both accessors are unimplemented and always throw.
    public static final class SizeSource {

        public final int getWidth() {

            throw null;
        }

        public final int getHeight() {

            throw null;
        }

    }

}
