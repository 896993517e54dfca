/*
 * Process-wide registry of AdInterceptor instances, which ApiException walks before and after each
 * bind. The single instance is held in a nested Holder class.
 */
package app.startup;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdListenerRegistry {

    /**
     * A copy-on-write list lets bind loops iterate a snapshot while other threads add or remove
     * interceptors.
     */
    public final CopyOnWriteArrayList<AdInterceptor> interceptors = new CopyOnWriteArrayList<>();


    public AdListenerRegistry() {
        // Lists created and discarded.
        new CopyOnWriteArrayList<>();
        new CopyOnWriteArrayList<>();
        new CopyOnWriteArrayList<>();
    }

    public static AdListenerRegistry getInstance() {
        return Holder.getInstance();
    }

    public @NonNull
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    Collection<AdInterceptor> getInterceptors() {
        // Returns the live list, so callers can add or remove interceptors directly.
        synchronized (interceptors) {
            return interceptors;
        }
    }

    public static class Holder {
        public static AdListenerRegistry getInstance() {
            return instance;
        }
        public static final AdListenerRegistry instance = new AdListenerRegistry();
    }
}
