// Stand-in for the stats SDK's device keys, which are not to be had here: the device key is the app's device id (read
// only once the privacy agreement allows it) and the session key is made once a process.
package sdk.version.core.prefs;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

import app.cache.page.AppContextHolder;

public final class DeviceKeys {
    private static final String SESSION = UUID.randomUUID().toString();

    public static boolean isReady(Context context) {
        return !TextUtils.isEmpty(getDeviceKey(context));
    }

    public static String getDeviceKey(Context context) {
        return AppContextHolder.getDeviceId();
    }

    public static String getSessionKey() {
        return SESSION;
    }
}
