// Stand-in for the device SDK's request signing helper, which is not to be had here: a request's
// content is hashed together with this device's id, the key and the channel.
package platform.device.core.util;

import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;

public final class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    private DeviceInfo() {
    }

    public static DeviceInfo get() {
        return INSTANCE;
    }

    public String hash(Context context, String key, String channel, String content) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(String.valueOf(androidId).getBytes("UTF-8"));
            digest.update(String.valueOf(key).getBytes("UTF-8"));
            digest.update(String.valueOf(channel).getBytes("UTF-8"));
            digest.update(String.valueOf(content).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
