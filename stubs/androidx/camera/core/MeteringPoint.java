// Stand-in for CameraX (not served here): a device with no camera.
package androidx.camera.core;

/** A point of the preview, each coordinate from 0 to 1. */
public final class MeteringPoint {
    public final float x;
    public final float y;

    MeteringPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
