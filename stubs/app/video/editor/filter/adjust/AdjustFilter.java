// Stand-in for the video engine's colour filter (app.video.editor), an outside library no
// registry here serves. It keeps the saturation, brightness, contrast and vignette it is given
// and the transformation it applies; it draws nothing, as the engine here renders no frames, so
// its drawing callbacks have nothing to do.
package app.video.editor.filter.adjust;

import android.content.res.Resources;
import android.opengl.Matrix;

import app.video.editor.filter.Transformation2;

public final class AdjustFilter {
    /** One adjustable value of the filter. */
    public static final class Value {
        public float value;

        Value(float value) {
            this.value = value;
        }

        public void setValue(float value) {
            this.value = value;
        }
    }

    /** The frame transformation the filter applies. */
    public static final class TransformFilter {
        public Transformation2 transformation;

        public void apply(Transformation2 transformation) {
            this.transformation = transformation;
        }
    }

    private final Value saturation = new Value(1f);
    private final Value brightness = new Value(0f);
    private final Value contrast = new Value(1f);
    private final Value vignette = new Value(0.75f);
    private final TransformFilter transform = new TransformFilter();
    private final float[] previewMatrix = new float[16];

    public AdjustFilter(Resources resources) {
        Matrix.setIdentityM(previewMatrix, 0);
    }

    public Value saturationFilter() {
        return saturation;
    }

    public Value brightnessFilter() {
        return brightness;
    }

    public Value contrastFilter() {
        return contrast;
    }

    public Value vignetteFilter() {
        return vignette;
    }

    public TransformFilter transformFilter() {
        return transform;
    }

    public float[] getPreviewSize() {
        return previewMatrix;
    }

    public void create() {
    }

    public void destroy() {
    }

    public void onError(int code) {
    }

    public void onSizeChanged(int width, int height) {
    }
}
