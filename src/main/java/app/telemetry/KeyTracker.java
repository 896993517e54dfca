package app.telemetry;

/**
 * Joins config reads to the experiments that name the key read.
 */
public final class KeyTracker {
    public static final KeyTracker INSTANCE = new KeyTracker();

    /**
     * A key of an expired experiment gives no stored value.
     */
    public boolean isBlocked(String key) {
        return ExperimentManager.INSTANCE.hasActive(key);
    }

    /**
     * Reading a key begins the running experiments that name it.
     */
    public void track(String key) {
        ExperimentManager.INSTANCE.beginFor(key);
    }
}
