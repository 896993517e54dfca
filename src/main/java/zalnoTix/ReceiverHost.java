/*
 * Receives broadcasts and passes each context and intent unchanged to a ReceiverDelegate created
 * with the receiver.
 */
package zalnoTix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import wallpaper.receiver.impl.ReceiverDelegate;

public class ReceiverHost extends BroadcastReceiver {

    public ReceiverDelegate delegate = new ReceiverDelegate();

    @Override
    public void onReceive(Context context, Intent intent) {
        delegate.onReceive(context, intent);
    }
}
