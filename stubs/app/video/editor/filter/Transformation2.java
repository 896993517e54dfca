// Stand-in for the video engine's frame transformation (app.video.editor), an outside library no
// registry here serves: it keeps the rotation, flip, crop and sizes the editor is given.
package app.video.editor.filter;

import android.util.Size;

public final class Transformation2 {
    /** A crop in parts of the frame: left, top, right, bottom from 0 to 1. */
    public static final class Rect {
        public final float left;
        public final float top;
        public final float right;
        public final float bottom;

        public Rect(float left, float top, float right, float bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    public int rotation;
    public int flip;
    public Rect crop;
    public Size targetSize;
    public Size inputSize;
    public Size outputSize;
    public int scaleType;

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setFlip(int flip) {
        this.flip = flip;
    }

    public void setCrop(Rect crop) {
        this.crop = crop;
    }

    public void setTargetSize(Size targetSize) {
        this.targetSize = targetSize;
    }

    public void setSizes(Size inputSize, Size outputSize, int scaleType) {
        this.inputSize = inputSize;
        this.outputSize = outputSize;
        this.scaleType = scaleType;
    }
}
