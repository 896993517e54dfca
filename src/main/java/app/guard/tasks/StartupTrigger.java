package app.guard.tasks;

import app.cache2.ConfigHolder;

/** The stats queue for startup events: kept in its own file and sent in batches. */
public class StartupTrigger extends TaskQueue {
    private static final StartupTrigger INSTANCE = new StartupTrigger();

    public static StartupTrigger create() {
        return new StartupTrigger();
    }

    public static StartupTrigger getInstance() {
        return INSTANCE;
    }

    @Override
    public String getTag() {
        return "stats_startup";
    }

    @Override
    public String getFileName() {
        return ConfigHolder.getBaseDir() + ConfigHolder.getPrefix() + "startup";
    }

    @Override
    public String getPrefix() {
        return "startup";
    }

    @Override
    public int getRetryLimit() {
        return 5;
    }
}
