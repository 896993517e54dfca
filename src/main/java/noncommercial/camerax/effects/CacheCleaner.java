package noncommercial.camerax.effects;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/** Makes the GPU filter for each look as a colour matrix: saturation, contrast, brightness and a tint. */
public final class CacheCleaner {
    // saturation, contrast, brightness (-1..1), red, green and blue gains, in EffectType order
    private static final float[][] LOOKS = {
            {1f, 1f, 0f, 1f, 1f, 1f},           // normal
            {1.3f, 1.1f, 0.02f, 1.1f, 1f, 1.05f}, // 1977
            {1.3f, 0.9f, 0.05f, 1.05f, 1f, 0.95f}, // amaro
            {0.6f, 1.2f, 0f, 1.1f, 1f, 0.8f},   // brannan
            {0.8f, 1f, 0.05f, 1.1f, 1.02f, 0.85f}, // early bird
            {1.3f, 1.3f, 0f, 1.05f, 1f, 0.9f},  // hefe
            {1f, 1f, 0.03f, 0.95f, 1f, 1.1f},   // hudson
            {0f, 1.1f, 0f, 1f, 1f, 1f},         // inkwell
            {1.2f, 1.4f, 0f, 1f, 1.05f, 0.95f}, // lomo
            {1f, 1f, 0f, 1.2f, 1.05f, 0.85f},   // lord kelvin
            {0.9f, 1f, 0.05f, 1.1f, 1f, 0.9f},  // nashville
            {1.1f, 0.95f, 0.06f, 1.08f, 1.03f, 0.92f}, // rise
            {0.9f, 0.85f, 0.02f, 1f, 1f, 0.95f}, // sierra
            {0.7f, 1.2f, -0.05f, 1f, 0.95f, 1f}, // sutro
            {1f, 1.2f, 0f, 1.2f, 1f, 0.9f},     // toaster
            {1f, 0.9f, 0.03f, 1.08f, 1f, 0.95f}, // valencia
            {1f, 1f, 0.08f, 1.05f, 1.05f, 0.9f}, // walden
            {1.1f, 1.3f, 0f, 1.05f, 1f, 0.9f},  // x-pro II
    };

    public static GPUImageFilter createFilter(EffectType type, Context context) {
        return new GPUImageColorMatrixFilter(1f, matrix(LOOKS[type.ordinal()]));
    }

    /** A 4x4 colour matrix (row-major, RGBA) with the brightness added through the contrast offset. */
    static float[] matrix(float[] look) {
        float s = look[0], c = look[1], b = look[2];
        float lr = 0.213f * (1 - s), lg = 0.715f * (1 - s), lb = 0.072f * (1 - s);
        float[][] sat = {{lr + s, lg, lb}, {lr, lg + s, lb}, {lr, lg, lb + s}};
        float offset = (1 - c) / 2 + b;
        float[] m = new float[16];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                m[row * 4 + col] = sat[row][col] * c * look[3 + row];
            }
            m[row * 4 + 3] = offset;
        }
        m[15] = 1f;
        return m;
    }
}
