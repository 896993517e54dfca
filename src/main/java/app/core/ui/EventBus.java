/*
 * Process-wide Observable that passes ad data to typed observers.
 */
package app.core.ui;

import java.util.Observable;
import java.util.Observer;

public final class EventBus extends Observable {
    public static final EventBus INSTANCE = new EventBus();

    public final void subscribe(TypedObserver observer) {
        addObserver(observer);
    }

    public final void dispatch(AdRepository.AdData data) {
        // Without setChanged, notifyObservers returns without calling any observer.
        setChanged();
        notifyObservers(data);
    }

    public abstract static class TypedObserver implements Observer {
        public abstract void update(EventBus source, AdRepository.AdData data);

        @Override
        public final void update(Observable o, Object arg) {
            // Casts the untyped callback, so an argument that is not ad data throws
            // ClassCastException.
            update((EventBus) o, (AdRepository.AdData) arg);
        }
    }
}
