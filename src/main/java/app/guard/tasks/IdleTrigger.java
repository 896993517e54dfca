package app.guard.tasks;

import app.cache2.ConfigHolder;

/** The stats queue for idle events: kept in its own file and sent in batches. */
public class IdleTrigger extends TaskQueue {
    private static final IdleTrigger INSTANCE = new IdleTrigger();

    public static IdleTrigger create() {
        return new IdleTrigger();
    }

    public static IdleTrigger getInstance() {
        return INSTANCE;
    }

    @Override
    public String getTag() {
        return "stats_idle";
    }

    @Override
    public String getFileName() {
        return ConfigHolder.getBaseDir() + ConfigHolder.getPrefix() + "idle";
    }

    @Override
    public String getPrefix() {
        return "idle";
    }

    @Override
    public int getRetryLimit() {
        return 5;
    }
}
