/*
 * Cache entry whose subclasses take an InitListener through register and expose start, stop and
 * isActive; this level enforces no call order between them.
 */
package app.ads.core.components.handlers;

import app.ads.core.callbacks.InitListener;
import app.cache.entry.CacheEntry;

public abstract class ListenerHandler<EventListener extends InitListener, Parmeter> extends CacheEntry {

    public abstract void register(InitListener listener);

    public abstract boolean isActive();

    public abstract void stop();

    public abstract void start();
}
