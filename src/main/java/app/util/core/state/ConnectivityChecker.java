package app.util.core.state;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.valdeno.wallpaperaccts.R;

/// Tells the user when a screen opens without a network connection.
public final class ConnectivityChecker {
    /// Keeps the connectivity service at hand for the screen; nothing is held after it goes.
    public static void register(Activity activity) {
        activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static boolean check(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean online = info != null && info.isConnected();
        if (!online) {
            Toast.makeText(activity, R.string.no_network, Toast.LENGTH_SHORT).show();
        }
        return online;
    }
}
