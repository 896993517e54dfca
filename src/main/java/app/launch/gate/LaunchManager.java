/*
 * Gates app start-up work on a callback's shouldLaunch condition, and setCallback must run before
 * startLaunch. startLaunch runs each registered task whose dependencies have launched, and runTask
 * then chains to dependents. Tasks also listed in pendingTasks wait while the condition fails
 * unless they are auto-launch, and finishLaunch retries them before calling onFinished. All
 * scheduling state lives in shared static collections, and each entry point acts only on its first
 * call. While the condition fails, newly created non-exempt activities are rejected and finished,
 * and two minutes after start every task's initOnce runs if the condition holds by then.
 */
package app.launch.gate;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import bolts.Task;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

import bolts.Continuation;

/**
 * 延迟初始化调度管理器
 */
public class LaunchManager {

    /**
     * Registered tasks in order; runTask finds a dependent here by exact class and uses the first
     * match.
     */
    public final static LinkedList<LaunchTask> tasks = new LinkedList<>();
    /**
     * Classes runTask has marked launched, so each type runs at most once.
     */
    public final static HashSet<Class<? extends LaunchTask>> launchedTypes = new HashSet<>();
    /**
     * Tasks held back while shouldLaunch is false unless auto-launch; finishLaunch retries them.
     */
    public final static HashSet<LaunchTask> pendingTasks = new HashSet<>();
    /**
     * Maps a task class to the classes runTask retries once that task has launched, that is, its
     * dependents.
     */
    public final static HashMap<Class<? extends LaunchTask>, HashSet<Class<? extends LaunchTask>>> dependencies = new HashMap<>();

    /**
     * Guard flags: started makes startLaunch run once, and finished makes finishLaunch run once.
     */
    public final static AtomicBoolean started = new AtomicBoolean(false);
    public final static AtomicBoolean finished = new AtomicBoolean(false);
    public static LaunchCallback callback;

    public interface LaunchCallback {
        boolean shouldLaunch(); // 任务放行的条件

        @NonNull
        Class<? extends Activity>[] getExemptActivities(); // 不满足放行条件时仍允许创建的activity

        void onActivityRejected(Context context);

        void onFinished();
    }

    @UiThread
    public static void setCallback(LaunchCallback callback) {
        LaunchManager.callback = callback;
    }

    @UiThread
    public static void startLaunch(final Application app) {
        if (callback == null) {
            throw new IllegalStateException("sCallback is null");
        }
        // Example: with tasks [B, A] where B depends on A, B is skipped at first, then A runs and
        // its dependents entry re-runs B.
        if (started.compareAndSet(false, true)) {
            for (LaunchTask task : tasks) {
                runTask(app, task);
            }
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                    // 未满足放行条件时，非豁免的activity交由callback处理后关闭
                    if (!callback.shouldLaunch()) {
                        if (isActivityExempt(activity)) return;
                        callback.onActivityRejected(activity);
                        activity.finish();
                    }
                }

                public final boolean isActivityExempt(@NonNull Activity activity) {
                    boolean isExempt = false;
                    for (Class<? extends Activity> cls : callback.getExemptActivities()) {
                        // Exact class comparison, so a subclass of an exempt activity is still
                        // rejected.
                        if (cls == activity.getClass()) {
                            isExempt = true;
                            break;
                        }
                    }
                    return isExempt;
                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {
                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                }
            });

            // 120s后若已满足放行条件，则初始化全部任务
            Task.delay(2 * 60 * 1000L).continueWith(new Continuation<Void, Object>() {
                @Override
                public Object then(Task<Void> task) {
                    // A cancelled delay skips initialization entirely.
                    if (task.isCancelled()) return null;

                    // Runs on the UI thread 2 * 60 * 1000 = 120000 ms after start; initOnce keeps
                    // a task's onInit from running twice.
                    if (callback.shouldLaunch()) {
                        for (LaunchTask it : tasks) {
                            it.initOnce(app);
                        }
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

    @UiThread
    public static void finishLaunch(final Context context) {
        // Only the first call replays pending tasks. HashSet order is unspecified, so pending
        // tasks that depend on each other rely on the dependency check and the dependents map.
        if (!finished.compareAndSet(false, true)) {
            return;
        }
        for (LaunchTask task : pendingTasks) {
            runTask(context, task);
        }
        callback.onFinished();
    }

    public static void runTask(Context context, LaunchTask task) {
        if (launchedTypes.contains(task.getClass())) {
            return;
        }
        // A pending task is held back only when the condition fails and it is not auto-launch;
        // tasks outside pendingTasks run whatever shouldLaunch says.
        if (pendingTasks.contains(task)
                && !callback.shouldLaunch()
                && !task.isAutoLaunch()) {
            return;
        }
        // 1. 检查依赖项是否已初始化

        Class<? extends LaunchTask>[] deps = task.getDependencies();
        if (deps != null) {
            for (Class<? extends LaunchTask> dep : deps) {
                if (!launchedTypes.contains(dep)) {
                    return;
                }
            }
        }
        // 2. 依赖项已全部初始化
        task.tryRun(context);
        // Marked launched even when tryRun returned early for the install delay, so that task body
        // is not retried by runTask.
        launchedTypes.add(task.getClass());
        // 2.2 继续调度依赖关系的任务
        HashSet<Class<? extends LaunchTask>> deps2 = dependencies.get(task.getClass());
        if (deps2 != null) {
            for (Class<? extends LaunchTask> dep : deps2) {
                // 仅在主线程继续调度
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    for (LaunchTask task2 : tasks) {
                        if (task2.getClass() == dep) {
                            runTask(context, task2);
                            break;
                        }
                    }
                }
            }
        }
    }
}
