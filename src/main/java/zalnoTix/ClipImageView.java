/*
 * Shows its bitmap fit-centred and overlays a crop frame. getCropRect computes the largest
 * rectangle with the chosen CropMode's ratio, centred in the bitmap and measured in bitmap pixels.
 * onDraw maps that rectangle and the bitmap bounds into view coordinates, dims the area between
 * them and strokes the frame. getCroppedBitmap cuts the same rectangle out of the bitmap. Only
 * setImageBitmap records the bitmap that framing and cropping use.
 */
package zalnoTix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a picture with a crop frame of the chosen ratio, as large as fits and centred on it; the
 * part outside the frame is dimmed. Without a ratio the frame is the whole picture.
 */
public final class ClipImageView extends AppCompatImageView {
    public enum CropMode {
        /**
         * Each constant takes width then height, so RATIO_3_4 is a portrait frame and RATIO_4_3 a
         * landscape one.
         */
        RATIO_1_1(1, 1), RATIO_3_4(3, 4), RATIO_4_3(4, 3), RATIO_9_16(9, 16), RATIO_16_9(16, 9);

        final float width;
        final float height;

        CropMode(float width, float height) {
            this.width = width;
            this.height = height;
        }
    }

    private final Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shade = new Paint();
    private Bitmap bitmap;
    private CropMode mode;

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // onDraw maps the crop rectangle through the image matrix that this scale type produces.
        setScaleType(ScaleType.FIT_CENTER);
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(3f);
        frame.setColor(0xFFFFFFFF);
        // Translucent black, so the dimmed part of the picture stays visible.
        shade.setColor(0x99000000);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public void setCropMode(CropMode mode) {
        this.mode = mode;
        invalidate();
    }

    /** The frame in the picture's pixels. */
    RectF getCropRect() {
        // Throws if no bitmap has been set; both callers check for null first.
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        if (mode == null) {
            return new RectF(0, 0, w, h);
        }
        // The frame's width is the smaller of the picture's width and the width the full height
        // allows at this ratio. Example: a 4000×3000 bitmap with RATIO_1_1 gives cw 3000, ch 3000,
        // left 500 and top 0. With RATIO_16_9 it gives cw = min(4000, 5333) = 4000, ch 2250 and
        // top 375.
        float cw = Math.min(w, h * mode.width / mode.height);
        float ch = cw * mode.height / mode.width;
        float left = (w - cw) / 2;
        float top = (h - ch) / 2;
        return new RectF(left, top, left + cw, top + ch);
    }

    public Bitmap getCroppedBitmap() {
        if (bitmap == null) return null;
        RectF crop = getCropRect();
        // Edges are rounded to whole pixels, and width and height are held at 1 or more, because
        // createBitmap rejects a zero size.
        return Bitmap.createBitmap(bitmap, Math.round(crop.left), Math.round(crop.top),
                Math.max(1, Math.round(crop.width())), Math.max(1, Math.round(crop.height())));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        // Copied, so the padding shift below does not alter the view's own image matrix.
        Matrix toView = new Matrix(getImageMatrix());
        // The image matrix does not include padding, while ImageView draws the picture shifted by
        // the padding, so the frame is shifted to match.
        toView.postTranslate(getPaddingLeft(), getPaddingTop());
        RectF picture = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF crop = getCropRect();
        toView.mapRect(picture);
        toView.mapRect(crop);
        Path outside = new Path();
        // With even-odd filling, the area inside both rectangles is left unfilled, so only the
        // band outside the crop frame is dimmed.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(picture, Path.Direction.CW);
        outside.addRect(crop, Path.Direction.CW);
        canvas.drawPath(outside, shade);
        canvas.drawRect(crop, frame);
    }
}
