/*
 * Initializes BaseCollector with the given context, then registers a listener that forwards each
 * event's type and Bundle unchanged to AppContext.handleEvent.
 */
package app.push;

import android.content.Context;
import android.os.Bundle;

import app.collect.BaseCollector;
import app.net.event.AppContext;

public final class NotificationInit {
    public static final NotificationInit INSTANCE = new NotificationInit();
    public final void init(Context context) {
        // The collector is initialized before addListener is called, so the listener is attached
        // to a collector that has already been set up.
        BaseCollector.init(context);
        BaseCollector.addListener(new BaseCollector.DefaultImpls() {
            @Override
            public void onEvent(int type, Bundle b) {
                AppContext.handleEvent(type, b);
            }
        });
    }
}
