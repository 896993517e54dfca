// Stand-in for the stats SDK's storage settings, which are not to be had here: files go in the app's own files
// folder under a "stats_" prefix; the device id is the app's.
package app.cache2;

import app.cache.page.AppContextHolder;

public final class ConfigHolder {
    public static String getDeviceId() {
        return AppContextHolder.getDeviceId();
    }

    public static String getPrefix() {
        return "stats_";
    }

    public static String getBaseDir() {
        return AppContextHolder.getContext().getFilesDir().getPath() + "/";
    }
}
