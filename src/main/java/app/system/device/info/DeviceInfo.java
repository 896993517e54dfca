package app.system.device.info;

import android.os.Build;

/// What a wallpaper request says of the device's hardware.
public final class DeviceInfo {
    /// The processor cores.
    public static int count() {
        return Runtime.getRuntime().availableProcessors();
    }

    /// The device's first supported ABI.
    public static String label() {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis.length > 0 ? abis[0] : Build.CPU_ABI;
    }
}
