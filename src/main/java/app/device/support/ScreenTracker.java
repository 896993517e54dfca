package app.device.support;

import java.util.LinkedHashSet;
import java.util.Observable;
import java.util.Set;

/**
 * The screens that have come to the front and are not yet destroyed, by class name. Observers get a
 * {@link ScreenEvent} each time one comes to the front or is destroyed.
 */
public final class ScreenTracker extends Observable {
    private static final ScreenTracker INSTANCE = new ScreenTracker();
    private final Set<String> screens = new LinkedHashSet<>();

    public static ScreenTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void addScreen(String name) {
        screens.add(name);
        post(new ScreenEvent(name, ScreenEvent.Action.OPEN));
    }

    public synchronized void removeScreen(String name) {
        screens.remove(name);
        post(new ScreenEvent(name, ScreenEvent.Action.CLOSE));
    }

    private void post(ScreenEvent event) {
        setChanged();
        notifyObservers(event);
    }

    public static final class ScreenEvent {
        public enum Action { OPEN, CLOSE }

        private final String screenName;
        private final Action action;

        public ScreenEvent(String screenName, Action action) {
            this.screenName = screenName;
            this.action = action;
        }

        public String getScreenName() {
            return screenName;
        }

        public Action getAction() {
            return action;
        }
    }
}
