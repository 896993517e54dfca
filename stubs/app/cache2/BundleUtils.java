// Stand-in for the stats SDK's upload log, which is not to be had here: results go to the system log.
package app.cache2;

import android.util.Log;

public final class BundleUtils {
    public static void recordResult(int code, String url) {
        Log.d("StatsUpload", code + " " + url);
    }
}
