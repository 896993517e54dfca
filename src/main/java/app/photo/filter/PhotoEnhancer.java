/*
 * Adjusts the saturation, brightness and contrast of a fixed source bitmap with Android colour
 * matrices. The setters turn an integer control value into a float factor or offset.
 * applyEnhancement rebuilds only the matrix for the given mode, keeps the other two as last built,
 * chains all three and draws the source through them into a new bitmap, so adjustments never pile
 * up on earlier output.
 */
package app.photo.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class PhotoEnhancer {

    public Bitmap sourceBitmap;

    public final int modeSaturation = 0;
    public final int modeBrightness = 1;
    public final int modeContrast = 2;

    public float saturation = 1.0f;
    public float brightness = 0.0f;
    public float contrast = 1.0f;

    public ColorMatrix colorMatrix = null;
    public ColorMatrix saturationMatrix = null;
    public ColorMatrix contrastMatrix = null;
    public ColorMatrix brightnessMatrix = null;

    public PhotoEnhancer(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
    }

    /**
     * Returns a new ARGB_8888 bitmap the size of the source and never draws on the source. A mode
     * matching none of the three constants rebuilds no matrix and just redraws with the current
     * ones.
     */
    public Bitmap applyEnhancement(int mode) {

        Bitmap result = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // Matrices are created on the first call and start as identity, so a mode not yet applied
        // leaves the image unchanged.
        if (colorMatrix == null) {
            colorMatrix = new ColorMatrix();
        }
        if (saturationMatrix == null) {
            saturationMatrix = new ColorMatrix();
        }
        if (contrastMatrix == null) {
            contrastMatrix = new ColorMatrix();
        }
        if (brightnessMatrix == null) {
            brightnessMatrix = new ColorMatrix();
        }

        if (mode == modeSaturation) {
            saturationMatrix.reset();
            saturationMatrix.setSaturation(saturation);
        } else if (mode == modeBrightness) {
            brightnessMatrix.reset();
            // Adds the same offset to red, green and blue and leaves alpha alone: an offset of 72
            // lifts a channel value of 100 to 172.
            brightnessMatrix.set(new float[]{ 1, 0, 0, 0, brightness, 0, 1, 0, 0, brightness, 0, 0, 1, 0, brightness, 0, 0, 0, 1, 0 });

        } else if (mode == modeContrast) {
            float scale = contrast;
            // Offset keeps the mid-tone fixed while scaling the colour channels
            float translate = (1.0f - contrast) * 128.0f;
            contrastMatrix.reset();
            contrastMatrix.set(new float[]{ scale, 0, 0, 0, translate, 0, scale, 0, 0, translate, 0, 0, scale, 0, translate, 0, 0, 0, 1, 0 });
        }

        // postConcat applies each matrix after the earlier ones, so saturation acts first, then
        // the brightness offset, then contrast, which also scales that offset.
        colorMatrix.reset();
        colorMatrix.postConcat(saturationMatrix);
        colorMatrix.postConcat(brightnessMatrix);
        colorMatrix.postConcat(contrastMatrix);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);

        return result;
    }

    public void setBrightness(int brightnessValue) {
        // 128 gives offset 0, 200 gives +72 and 0 gives -128.
        this.brightness = brightnessValue - 128;
    }

    public void setContrast(int contrastValue) {
        // Integer division: 100 becomes 50 + 64 = 114, so contrast is 0.890625; 128 gives exactly
        // 1.0 and 0 gives 0.5.
        contrastValue = (contrastValue / 2) + 64;
        this.contrast = (float) (contrastValue / 128.0);
    }

    public void setSaturation(int saturation) {
        // 128 gives 1.0 (no change), 0 gives 0.0 (grey) and 256 gives 2.0.
        this.saturation = 1f * saturation / 128;
    }
}
