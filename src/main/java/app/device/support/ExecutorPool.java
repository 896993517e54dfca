/*
 * Builds thread pools that silently discard new tasks once all threads are busy and ten tasks are
 * waiting, and keeps one shared pool built at class load.
 */
package app.device.support;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.camera.home.StringLookup;
import okhttp3.internal.Util;

/**
 * ExecutorPool provides an executor service thread pool.
 */
public class ExecutorPool {

    public static final ThreadPoolExecutor executor;

    //setup default executor pool service
    static {
        executor = createExecutor(StringLookup.lookupString(""), 2, 20);

    }

    public static ThreadPoolExecutor createExecutor(String name, int size, int maxSize){

        // With a zero keep-alive, threads above the core size stop as soon as they go idle.
        return new ThreadPoolExecutor(size, maxSize, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(10),
                Util.threadFactory(name, false), new NoOpRejectHandler());
    }

}
