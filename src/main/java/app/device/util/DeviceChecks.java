package app.device.util;

import android.content.Context;
import android.os.Build;

import app.cache.page.AppContextHolder;
import app.config.base.PrefsCache;

/// When the device id may be read, and where it is kept once read.
public final class DeviceChecks {
    private static final String DEVICE_ID_KEY = "device_id";
    /// Where the splash's consent is kept (written by SdkInitializer2.attach).
    public static final String AGREEMENT_PREFS = "privacy";
    public static final String AGREED_KEY = "agreed";

    /// No device id is read before the user agrees on the splash's consent step (the record that
    /// SdkInitializer2 keeps).
    public static boolean isBlocked() {
        return !AppContextHolder.getContext().getSharedPreferences(AGREEMENT_PREFS, Context.MODE_PRIVATE)
                .getBoolean(AGREED_KEY, false);
    }

    public static String readSavedId() {
        return PrefsCache.getString(DEVICE_ID_KEY, "");
    }

    public static void storeValue(String deviceId) {
        PrefsCache.putString(DEVICE_ID_KEY, deviceId);
    }

    /// From Android 10 on, apps may not read the device's hardware identifiers.
    public static boolean isRestricted() {
        return Build.VERSION.SDK_INT >= 29;
    }

    /** Whether the app runs on an emulator, by the build's fingerprint and hardware names. */
    public static boolean isEmulator() {
        String fingerprint = String.valueOf(android.os.Build.FINGERPRINT);
        String hardware = String.valueOf(android.os.Build.HARDWARE);
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || hardware.contains("goldfish") || hardware.contains("ranchu");
    }
}
