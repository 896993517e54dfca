/*
 * Keeps an in-memory map of download tasks in step with the downloads content provider and drives
 * them on a background thread. The constructor starts a HandlerThread, builds a 30-thread executor
 * and registers a ChangeObserver. Each content change, and each postRefresh, queues message 1,
 * whose callback runs refreshTasks while holding the tasks lock. refreshTasks walks the download
 * rows and creates or updates a PhotoCropFragment for each id. It deletes the rows of tasks marked
 * pendingDelete, passes the others to start with the executor, cancels tasks whose rows are gone,
 * syncs unreported tasks through ApiService and schedules the next wake-up.
 */
package app.cache.net;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import androidx.annotation.VisibleForTesting;
import androidx.collection.LongSparseArray;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

import app.camera.home.StringLookup;
import app.service.ServiceRef;

public class DownloadScheduler {
    /**
     * Created by getInstance under the class lock; later calls ignore their Service argument and
     * return this instance, though attachService can swap the service it uses.
     */
    public static DownloadScheduler instance;
    public Context context;
    /**
     * Master map from download row id to task; the handler callback holds its monitor for the
     * whole of refreshTasks.
     */
    public final LongSparseArray<PhotoCropFragment> tasks = new LongSparseArray<>();
    public ApiService api;
    public Handler handler;
    public Service service;
    @VisibleForTesting
    public PermissionChecker2 manager;
    public ChangeObserver observer;
    public ExecutorService executor = null;
    /**
     * Rebuilt on each refresh from the tasks not yet in completedIds; this is what ApiService.sync
     * receives.
     */
    public LongSparseArray<PhotoCropFragment> activeTasks = new LongSparseArray<PhotoCropFragment>();
    /**
     * Ids of tasks isCompleted has accepted; once an id is here, that task is left out of
     * activeTasks on every later refresh, and nothing in this class removes ids.
     */
    public List<Long> completedIds = new ArrayList<Long>();
    /**
     * Runs on handlerThread for each message; it lowers that thread to background priority before
     * refreshing, and returning true marks the message handled.
     */
    public Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            synchronized (tasks){
                refreshTasks();
                return true;
            }
        }
    };
    public HandlerThread handlerThread;
    public ActionMessage actionMessage;
    public LongRef ref;

    public static DownloadScheduler getInstance(Service service) {
        synchronized (DownloadScheduler.class) {
            if (instance == null) {
                instance = new DownloadScheduler(service);
            }

            return instance;
        }
    }

    /**
     * Both conditions must hold, so status 200 with resultCode 2 is not completed and keeps being
     * synced.
     */
    public final boolean isCompleted(PhotoCropFragment taskInfo) {
        if (taskInfo.status == 200 && taskInfo.resultCode == 1) {
            return true;
        }

        return false;
    }

    /**
     * Core and maximum sizes are both 30 with an unbounded queue, so at most 30 jobs run at once
     * and the rest wait instead of being rejected; allowCoreThreadTimeOut lets even core threads
     * exit after 10 idle seconds.
     */
    public final ExecutorService createExecutor(){
        final ThreadPoolExecutor executor = new ThreadPoolExecutor(
                30, // 设置核心池大小
                30, // 设置最大线程池的大小
                10L, // 当线程池中存在的空闲线程数量超过Core数量时，此值设置线程的存活时间
                TimeUnit.SECONDS, // 设置时间单位，这里是秒
                new LinkedBlockingQueue<Runnable>() // 传入一个工作队列
        );
        executor.allowCoreThreadTimeOut(true);

        return executor;
    }

    /**
     * Returns true when any task's start or scheduleCheck returned true. It mutates tasks,
     * activeTasks and completedIds, and the callback runs it on the handler thread under the tasks
     * lock.
     */
    public final boolean refreshTasks() {
        final long now = manager.now();

        // Cache a list of IDs to remove from the master collection.
        Set<Long> idSet = new HashSet<Long>();
        // Every known id goes in first; ids met in the cursor are removed, so whatever is left
        // after the walk has no row anymore.
        for (int i = 0; i < tasks.size(); i++) {
            idSet.add(tasks.keyAt(i));
        }

        ContentResolver resolver = context.getContentResolver();

        PhotoCropFragment.Creator creator = null;
        boolean isRefresh = false;
        long nextAction = Long.MAX_VALUE;
        // With no selection every download row is visited; a null cursor returns false without
        // cancelling or scheduling anything.
        Cursor cursor = resolver.query(MediaUris.getDownloadsUri(context), null, null, null, null);
        if(cursor == null){
            return false;
        }
        try {
            creator = new PhotoCropFragment.Creator(resolver, cursor);
            final int columnId = cursor.getColumnIndexOrThrow(StringLookup.lookupString(""));
            while (cursor.moveToNext()) {
                final long id = cursor.getLong(columnId);

                idSet.remove(id);

                PhotoCropFragment task = tasks.get(id);
                // Known ids are refreshed in place from the current row; new ids are built and put
                // into tasks by createTask.
                if (task != null) {
                    creator.update(task);
                } else {
                    task = createTask(creator, now);
                }

                // A pendingDelete task has its row deleted and is not started; it stays in tasks
                // until a later refresh no longer finds the row and cancels it.
                if (task.pendingDelete) {
                    resolver.delete(task.getUri(), null, null);
                    updateStatus(task, 1);
                } else {
                    // The two calls use |=, which does not short-circuit, so both still run for
                    // every task once isRefresh is true.
                    isRefresh |= task.start(executor);
                    isRefresh |= task.scheduleCheck(ref);
                }

                // getDelay results of Long.MAX_VALUE and 0 are skipped; for results 5000, 0 and
                // Long.MAX_VALUE, nextAction ends at 5000.
                final long actionTime = task.getDelay(now);
                if (actionTime != Long.MAX_VALUE) {
                    if (actionTime != 0) {
                        nextAction = Math.min(actionTime, nextAction);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A walk cut short leaves unvisited tasks that may still be in the database.
            idSet.clear();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Pull remaining tasks out of master collection, since they're no longer
        // referenced by the database.
        for (Long id : idSet) {
            // Each leftover id belongs to a task whose row was not returned; cancelTask reports it
            // and removes it from tasks.
            cancelTask(id);
        }

        // Cleared so that tasks completed earlier drop out.
        activeTasks.clear();

        if (tasks != null) {
            for (int i = 0; i < tasks.size(); i++) {
                PhotoCropFragment taskInfo = tasks.valueAt(i);
                // A task that has just completed is recorded and still included this once, so sync
                // sees its final state once and never again.
                if (!completedIds.contains(taskInfo.id)) {
                    if (isCompleted(taskInfo)) {
                        completedIds.add(taskInfo.id);
                    }

                    activeTasks.put(taskInfo.id, tasks.get(taskInfo.id));
                }
            }
        }

        api.sync(activeTasks);

        // Schedule a future recheck.
        if (nextAction > 0 && nextAction < Long.MAX_VALUE) {
            final long finalNextAction = nextAction;
            // Below API 21 an alarm fires a one-shot refresh broadcast, exact from API 19 on;
            // RTC_WAKEUP reads now plus nextAction as a wall-clock time in milliseconds.
            if (Build.VERSION.SDK_INT < 21) {
                Intent intent = new Intent(SyncConfig.actionRefresh(context.getPackageName()));
                intent.setClassName(context.getPackageName(), ServiceRef.getServiceClass().getName());
                intent.setPackage(context.getPackageName());
                AlarmManager alarmManager = (AlarmManager) service.getSystemService(StringLookup.lookupString(""));
                if (Build.VERSION.SDK_INT >= 19) {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP,
                            (now + finalNextAction), PendingIntent.getBroadcast(
                                    context, 0, intent, PendingIntent.FLAG_ONE_SHOT));
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP,
                            (now + finalNextAction), PendingIntent.getBroadcast(
                                    context, 0, intent, PendingIntent.FLAG_ONE_SHOT));
                }
            } else {
                // From API 21 a job with the fixed id 2097408 runs the job class from ServiceRef
                // after at least nextAction milliseconds; scheduling again under the same id
                // replaces the pending job, so only the latest delay applies.
                JobScheduler jobScheduler = (JobScheduler) context.getSystemService(StringLookup.lookupString(""));
                JobInfo.Builder builder = new JobInfo.Builder(2097408,
                        new ComponentName(context.getPackageName(), ServiceRef.getJobClass().getName()))
                        .setMinimumLatency((finalNextAction));
                JobInfo jobInfo = builder.build();
                if (jobScheduler != null) {
                    jobScheduler.schedule(jobInfo);
                }
            }
        }

        return isRefresh;
    }

    /**
     * Builds a task from the cursor's current row and registers it in tasks before setting its
     * state; a JSONException from build ends the walk in refreshTasks' catch.
     */
    public final PhotoCropFragment createTask(PhotoCropFragment.Creator creator, long now) throws JSONException {
        final PhotoCropFragment task = creator.build(context, manager, actionMessage);
        tasks.put(task.id, task);
        task.setState(StringLookup.lookupString(""));
        return task;
    }

    /**
     * Force a recheck of all running tasks.
     */
    public void postRefresh() {
        // Coalesce messages; no matter how many times we postRefresh, we will
        // only run once.
        handler.removeMessages(1);
        // obtainMessage targets handler, so sendToTarget queues the message on handlerThread,
        // where the callback runs refreshTasks.
        Message m = handler.obtainMessage(1);
        m.sendToTarget();
    }

    public void release() {
        // ref is the LongRef that refreshTasks passes to each task's scheduleCheck.
        if (ref != null) {
            ref.reset();
        }
    }


    /**
     * manager must exist before ApiService and the tasks are built with it, the handler needs the
     * started thread's looper, and the observer is registered last so that a change finds handler
     * and api ready.
     */
    public DownloadScheduler(Service service) {
        this.service = service;
        this.context = service.getApplicationContext();

        executor = createExecutor();

        if (manager == null) {
            manager = new PermissionChecker2(context);
        }

        DownloadIndex index = DownloadIndex.getInstance(context);
        actionMessage = index.getActionMessage();

        handlerThread = new HandlerThread(StringLookup.lookupString(""));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), callback);

        ref = new LongRef(context);
        api = new ApiService(service, manager, index.getServiceConfig());

        observer = new ChangeObserver();
        context.getContentResolver().registerContentObserver(
                MediaUris.getDownloadsUri(context), true, observer);
    }

    /**
     * Requests a refresh whenever the downloads content changes.
     */
    public class ChangeObserver extends ContentObserver {
        public ChangeObserver() {
            // new Handler() binds to the constructing thread's looper, so the scheduler must be
            // built on a thread with a Looper; onChange runs there and only posts to
            // handlerThread.
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            postRefresh();
        }
    }

    @VisibleForTesting
    public final synchronized void updateStatus(PhotoCropFragment taskInfo, int code) {
    }

    /**
     * Replaces the service used for alarm lookups and passes it to ApiService; the context taken
     * at construction stays.
     */
    public void attachService(Service service) {
        this.service = service;
        if (api != null) {
            api.setService(this.service);
        }
    }

    /**
     * Expects id to be in tasks, as every id refreshTasks passes is taken from it. Status 192
     * becomes 490 and is reported through notifyCancelled; other statuses stay. The task then
     * leaves api, manager and tasks, and unless silent an event is logged with the time since
     * startTime, so a startTime 10000 ms ago gives a reportDuration of 10000.
     */
    public final void cancelTask(long id) {
        PhotoCropFragment taskInfo = tasks.get(id);
        if (taskInfo.status == 192) {
            taskInfo.status = 490;
            if (actionMessage != null) {
                actionMessage.notifyCancelled(id);
            }
        }
        taskInfo.setState(StringLookup.lookupString(""));
        api.remove(id);
        manager.cancel(id);
        tasks.remove(taskInfo.id);
        if (!taskInfo.silent) {
            long reportDuration = System.currentTimeMillis() - taskInfo.startTime;
            EventLogger.reportEvent(context, id, taskInfo.status, taskInfo.url, taskInfo.path, taskInfo.mimeType,
                    taskInfo.extra, reportDuration, taskInfo.reason);
        }
    }
}
