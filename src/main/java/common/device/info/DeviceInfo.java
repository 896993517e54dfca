package common.device.info;

import android.content.Context;

import app.cache.page.AppContextHolder;
import app.device.util.DeviceInfoHelper;

/// The ids a pay request names the device by.
public final class DeviceInfo {
    public static String getClientId(Context context) {
        return DeviceInfoHelper.getDeviceId(context);
    }

    public static String getChannelId(Context context) {
        return AppContextHolder.getChannel();
    }
}
