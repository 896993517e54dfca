package app.core.ui;

import java.util.Observable;
import java.util.Observer;

public final class EventBus extends Observable {
    public static final EventBus INSTANCE = new EventBus();

    public final void subscribe(TypedObserver observer) {
        addObserver(observer);
    }

    public final void dispatch(AdEvents.AdData data) {
        setChanged();
        notifyObservers(data);
    }

    public abstract static class TypedObserver implements Observer {
        public abstract void update(EventBus source, AdEvents.AdData data);

        @Override
        public final void update(Observable o, Object arg) {
            update((EventBus) o, (AdEvents.AdData) arg);
        }
    }
}
