/*
 * Gets the PushClient session for the context, attaches a LoggerAdapter and starts it. Any
 * Exception along the way is swallowed, so the startup sequence goes on.
 */
package app.push;

import android.content.Context;

import app.client.push.PushClient;
import app.ui.auth.LoggerAdapter;

public class PushStarter {
    public static void startPush(Context context){
        try {
            PushClient.Session session = PushClient.getInstance(context);
            session.setLogger(new LoggerAdapter());
            session.start();
        } catch (Exception ignored) {}
    }
}
