/*
 * Reports whether the device has a connected network by asking ConnectivityManager for the active
 * network. A null context, a missing service or no active network each give false.
 */
package app.cache.page;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/// Whether the device has a connected network.
public final class NetworkChecker {
    public static boolean isNetworkAvailable(Context context) {
        return NetworkHelper.isAvailable(context);
    }

    public static final class NetworkHelper {
        public static boolean isAvailable(Context context) {
            if (context == null) {
                return false;
            }
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // A network that exists but is not yet connected counts as unavailable.
            return info != null && info.isConnected();
        }
    }
}
