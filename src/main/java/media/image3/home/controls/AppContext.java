package media.image3.home.controls;

import androidx.camera.core.ImageCapture;

/** The flash setting, as CameraX numbers it. */
public enum AppContext {
    OFF(ImageCapture.FLASH_MODE_OFF), ON(ImageCapture.FLASH_MODE_ON), AUTO(ImageCapture.FLASH_MODE_AUTO);

    public final int flashMode;

    AppContext(int flashMode) {
        this.flashMode = flashMode;
    }
}
