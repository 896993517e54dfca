/*
 * Listens for connectivity broadcasts and reports each one to a single listener: 1 for Wi-Fi, 0
 * for mobile and -1 when no network is available. register must run first, because the receiver
 * calls the listener it stores. Both register and unregister go through the application context,
 * so the receiver is removed from the same context it was added to.
 */
package app.bridge.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkMonitor {

    public NetworkListener listener;
    public ConnectivityReceiver receiver;

    public void register(Context context,NetworkListener listener){
        receiver = new ConnectivityReceiver();
        this.listener = listener;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.getApplicationContext().registerReceiver(receiver, intentFilter);
    }

    public void unregister(Context context) {
        // Does nothing if register was never called or no context is given.
        if(receiver != null && context != null) {
            context.getApplicationContext().unregisterReceiver(receiver);
        }
    }

    public class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            // A network that exists but is not available counts as no network and reports -1.
            if (activeNetInfo != null&& activeNetInfo.isAvailable()) {
                int type=activeNetInfo.getType();
                // Other network types, such as Ethernet, trigger no callback at all.
                if(type == ConnectivityManager.TYPE_WIFI) {
                    listener.onNetworkChanged(1);
                }else if(type == ConnectivityManager.TYPE_MOBILE) {
                    listener.onNetworkChanged(0);
                }
            }else {
                listener.onNetworkChanged(-1);
            }
        }
    }
}
