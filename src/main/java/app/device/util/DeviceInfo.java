package app.device.util;

import android.content.Context;

/** The device facts the web pages' script interface reads. */
public final class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    /** The app's device id, none before the agreement. */
    public String getDeviceId(Context context) {
        return DeviceInfoHelper.getDeviceId(context);
    }

    /** Further device facts as "key=value" lines; which facts is not in the tree, so none. */
    public String getExtraInfo(Context context) {
        return "";
    }
}
