// Stand-in for the video engine's matrix helpers (app.video.editor), an outside library no
// registry here serves: flips and turns a 4x4 drawing matrix.
package app.video.editor.gl;

import android.opengl.Matrix;

public final class GlUtils {
    public static float[] flip(float[] matrix, boolean horizontal, boolean vertical) {
        Matrix.scaleM(matrix, 0, horizontal ? -1f : 1f, vertical ? -1f : 1f, 1f);
        return matrix;
    }

    public static float[] rotate(float[] matrix, float degrees) {
        Matrix.rotateM(matrix, 0, degrees, 0f, 0f, 1f);
        return matrix;
    }
}
