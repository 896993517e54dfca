package app.concurrent;

import app.analytics.ThreadPools;

/// Runs posted work off the main thread, on the app's shared pool.
public final class ThreadPoolManager {
    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public void post(Runnable task) {
        ThreadPools.EXECUTOR.execute(task);
    }
}
