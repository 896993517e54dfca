/*
 * Returns the app id from PushSdk's AppInfo, or -1 before start.
 */
package app.support.util;

public class NetworkUtils {

    public static int getNetworkType() {
        return PushSdk.getAppInfo().getAppId();
    }
}
