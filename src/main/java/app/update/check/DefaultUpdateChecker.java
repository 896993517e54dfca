/*
 * Runs at most one update query at a time through a lazily created shared instance. check sets a
 * busy flag, asks BroadcastHelper for entries and, when a result arrives, turns the stored entries
 * into TaskInfo objects. The callback gets them on the UI thread, and the flag is cleared there. A
 * null result is reported as a statistic and passed to the callback as a failure with code -1.
 */
package app.update.check;

import android.content.Context;

import bolts.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.broadcast.BroadcastEntry;
import app.broadcast.BroadcastHelper;
import app.net.ApiResult;
import app.download.TaskInfo;
import app.image2.StatBundles;
import app.image2.StatReporter;

/**
 * 默认检查更新
 */
public class DefaultUpdateChecker implements UpdateChecker {

    /**
     * Set under the instance lock in check and cleared from a UI-thread task, so it is volatile
     * for cross-thread visibility.
     */
    public volatile boolean checking;

    public static DefaultUpdateChecker instance = null;
    /**
     * The method already holds the class lock, so the inner block runs under that same lock.
     */
    public static synchronized DefaultUpdateChecker getInstance() {
        if (instance == null) {
            synchronized (DefaultUpdateChecker.class) {
                if (instance == null) {
                    instance = new DefaultUpdateChecker();
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized void check(final Context context, final String callerId, final ResultCallback callback) {
        // A call made while a query is pending returns at once, and its callback is never invoked.
        if (checking) {
            return;
        }
        checking = true;

        BroadcastHelper.queryEntries(context, new BroadcastHelper.BroadcastCallback() {
            @Override
            public void onResult(ApiResult result) {
                if (result != null) {
                    // The entries are read back through loadEntries rather than taken from result,
                    // and each one becomes one TaskInfo in list order.
                    List<BroadcastEntry> entries = BroadcastHelper.loadEntries(context);
                    final List<TaskInfo> tasks = new ArrayList<>();
                    for(BroadcastEntry pi:entries){
                        tasks.add(new TaskInfo(pi));
                    }
                    Task.call(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            int code = result.code;
                            // success is true only when code is 0. Any other code is passed on as
                            // errCode, still with the tasks list.
                            callback.onResult(code == 0, code, tasks);
                            // Cleared only after the callback returns, so a check started from
                            // inside the callback is dropped as still busy.
                            checking = false;
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
                } else {
                    StatReporter.report(67297653, StatBundles.updateEndBundle(
                            callerId, -1, 0L, 0, false, 0), true);
                    Task.call(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            // obj is null on this path, so callbacks cannot assume they receive a
                            // list.
                            callback.onResult(false, -1, null);
                            checking = false;
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
                }
            }
        });
    }

}
