package app.device.support;

import java.util.LinkedHashSet;
import java.util.Set;

/** The screens that have come to the front and are not yet destroyed, by class name. */
public final class ScreenTracker {
    private static final ScreenTracker INSTANCE = new ScreenTracker();
    private final Set<String> screens = new LinkedHashSet<>();

    public static ScreenTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void addScreen(String name) {
        screens.add(name);
    }

    public synchronized void removeScreen(String name) {
        screens.remove(name);
    }
}
