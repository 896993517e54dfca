package app.telemetry;

/**
 * What sets off a config sync: the timer's tick, or a forced sync that may first reset the
 * collectors.
 */
public final class ActivityResultLoginHandler {
    public static final ActivityResultLoginHandler MSG_TIMER = new ActivityResultLoginHandler("timer", false, false);
    public final String name;
    public final boolean forced;
    public final boolean resetAll;

    public ActivityResultLoginHandler(String name, boolean forced, boolean resetAll) {
        this.name = name;
        this.forced = forced;
        this.resetAll = resetAll;
    }

    @Override
    public String toString() {
        return name;
    }
}
