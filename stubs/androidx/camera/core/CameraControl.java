// Stand-in for CameraX (not served here): a device with no camera.
package androidx.camera.core;

public interface CameraControl {
    void startFocusAndMetering(FocusMeteringAction action);

    void setZoomRatio(float ratio);
}
