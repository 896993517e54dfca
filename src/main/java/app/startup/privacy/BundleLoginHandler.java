/*
 * Hands an attribution to every registered observer through java.util.Observable, on the thread
 * that calls report.
 */
package app.startup.privacy;

import java.util.Observable;
import java.util.Observer;

import app.core.ui.AdRepository.AdData;

/**
 * Tells its observers when an attribution becomes known.
 */
public final class BundleLoginHandler extends Observable {
    public static final BundleLoginHandler INSTANCE = new BundleLoginHandler();

    public final void addAttributionObserver(AttributionObserver observer) {
        addObserver(observer);
    }

    public final void report(AdData attribution) {
        // notifyObservers does nothing unless the changed flag is set, so setChanged must come
        // first on every report.
        setChanged();
        notifyObservers(attribution);
    }

    public abstract static class AttributionObserver implements Observer {
        @Override
        public final void update(Observable observable, Object arg) {
            // Both casts hold only for notifications sent by this class's report.
            update((BundleLoginHandler) observable, (AdData) arg);
        }

        public abstract void update(BundleLoginHandler observable, AdData attribution);
    }
}
