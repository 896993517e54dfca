// Stand-in for CameraX (not served here): a device with no camera.
package androidx.camera.core;

public final class ImageCaptureException extends Exception {
    public ImageCaptureException(String message) {
        super(message);
    }
}
