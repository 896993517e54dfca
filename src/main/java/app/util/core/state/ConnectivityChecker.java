/*
 * register hooks a default-network callback whose onLost runs check on the UI thread, and a
 * lifecycle observer removes that callback at ON_DESTROY so it does not outlive the screen. check
 * can also be called alone when a screen opens; it shows the toast and returns whether the network
 * is available.
 */
package app.util.core.state;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.valdeno.wallpaperaccts.R;

import app.cache.page.NetworkChecker;

/// Tells the user when a screen opens without a network connection, and when the connection goes
/// while the screen is alive.
public final class ConnectivityChecker {
    public static void register(final Activity activity) {
        final ConnectivityManager cm = (ConnectivityManager) activity.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // An activity that is not a lifecycle owner gets no callback, since nothing could
        // unregister it.
        if (cm == null || !(activity instanceof LifecycleOwner)) {
            return;
        }
        final ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onLost(@NonNull Network network) {
                // Network callbacks arrive off the main thread, and the toast must be shown on it.
                activity.runOnUiThread(() -> check(activity));
            }
        };
        // Only the system's default network is tracked, so onLost fires when that network goes,
        // not when a secondary one drops.
        cm.registerDefaultNetworkCallback(callback);
        ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                cm.unregisterNetworkCallback(callback);
            }
        });
    }

    public static boolean check(Activity activity) {
        // The check is made afresh each call.
        boolean online = NetworkChecker.NetworkHelper.isAvailable(activity);
        if (!online) {
            Toast.makeText(activity, R.string.no_network, Toast.LENGTH_SHORT).show();
        }
        // Returned so a caller can stop an action when offline.
        return online;
    }
}
