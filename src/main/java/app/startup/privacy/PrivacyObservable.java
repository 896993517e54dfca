/*
 * Process-wide java.util.Observable singleton through which privacy agreement is announced;
 * observers register with addPrivacyObserver, and notifyAgreed fires them.
 */
package app.startup.privacy;

import java.util.Observable;
import java.util.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyObservable extends Observable {
    public static final PrivacyObservable INSTANCE = new PrivacyObservable();

    public final void addPrivacyObserver(PrivacyObserver privacyObserver) {
        Intrinsics.checkNotNullParameter(privacyObserver, "observer");
        addObserver(privacyObserver);
    }

    /// Tells every observer that the user has agreed.
    public final void notifyAgreed() {
        // java.util.Observable ignores notifyObservers unless setChanged was called first, and
        // clears the flag afterwards, so each notifyAgreed call fires exactly one round.
        setChanged();
        notifyObservers();
    }

    /**
     * Adapts Observer to a typed update; the cast throws ClassCastException if an instance is
     * registered on any Observable other than a PrivacyObservable.
     */
    public abstract static class PrivacyObserver implements Observer {
        @Override
        public final void update(Observable observable, Object arg) {
            Intrinsics.checkNotNullParameter(observable, "observable");
            update((PrivacyObservable) observable);
        }

        public abstract void update(PrivacyObservable observable);
    }
}
