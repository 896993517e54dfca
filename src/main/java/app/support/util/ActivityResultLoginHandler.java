/*
 * Holds a single process-wide cached thread pool, created at class load, for background tasks.
 */
package app.support.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ActivityResultLoginHandler {
    private static ExecutorService executor = Executors.newCachedThreadPool();
    
    public static ExecutorService getExecutor() {
        return executor;
    }
}
