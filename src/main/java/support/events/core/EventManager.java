package support.events.core;

/** Holds the handler the live wallpaper sets for its events. */
public final class EventManager {
    private static final EventManager INSTANCE = new EventManager();
    private Object handler;

    public static EventManager getInstance() {
        return INSTANCE;
    }

    public void setHandler(Object handler) {
        this.handler = handler;
    }
}
