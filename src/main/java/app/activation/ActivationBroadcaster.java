/*
 * Fans out each activation result to every listener in a shared copy-on-write set, so listeners
 * can be added or removed during dispatch; the broadcaster is itself a listener and is created
 * once, lazily.
 */
package app.activation;

import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public class ActivationBroadcaster implements ActivationListener
{
    // static
    public static volatile ActivationBroadcaster instance;

    public static ActivationBroadcaster getInstance()
    {
        if (instance == null)
        {
            synchronized (ActivationBroadcaster.class)
            {
                // Second null check under the lock stops two racing threads from each creating an
                // instance.
                if (instance == null)
                {
                    instance = new ActivationBroadcaster();
                }
            }
        }
        return instance;
    }

    // data
    public final CopyOnWriteArraySet<ActivationListener> listeners = new CopyOnWriteArraySet<ActivationListener>();

    @Override
    public void dispatch(boolean v, JSONObject response)
    {
        for (ActivationListener l : listeners)
        {
            l.dispatch(v, response);
        }
    }
}
