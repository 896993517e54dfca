/*
 * Builds a device identifier string once per process and caches it in a static field. It joins
 * looked-up fragments with the OS release, the advertising id, the model and the build id, then
 * strips every character outside printable ASCII. getDeviceId is synchronized, so concurrent first
 * calls build the string only once.
 */
package app.storage;

import android.os.Build;

import app.ads.AdvertisingId;
import app.camera.home.StringLookup;

public class DeviceInfo {
    public static String deviceId;

    public static synchronized String getDeviceId() {
        if (deviceId != null) {
            return deviceId;
        }
        StringBuilder builder = new StringBuilder(StringLookup.lookupString(""));
        String systemVersion = Build.VERSION.RELEASE;
        if (systemVersion.length() > 0) {
            builder.append(systemVersion);
        } else {
            builder.append(StringLookup.lookupString(""));
        }
        builder.append(StringLookup.lookupString(""));
        builder.append(AdvertisingId.getId().toString());
        builder.append(StringLookup.lookupString(""));
        String systemDevice = Build.MODEL;
        if (systemDevice.length() > 0) {
            builder.append(systemDevice);
        }
        builder.append(StringLookup.lookupString(""));
        builder.append(Build.ID);
        builder.append(StringLookup.lookupString(""));
        deviceId = filterPrintable(builder.toString());
        return deviceId;
    }

    public static String filterPrintable(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Keeps only characters from 0x20 to 0x7E; for example "Café 5" becomes "Caf 5".
            if (c >= ' ' && c <= '~') {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
