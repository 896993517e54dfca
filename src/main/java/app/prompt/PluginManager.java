/*
 * PluginManager is a process-wide broadcast receiver that connects the update checker to the app,
 * and every static helper reaches its state through the one eager instance. init stores the
 * application and host bridge. In the main process it also schedules start-up checks a second
 * later on a background thread and registers for the state-changed broadcast and the download
 * receiver. When that broadcast arrives, onReceive rebuilds the task list from the broadcast
 * entries, hands the tasks to the download helper and reports the outcome. requestUpdate serves a
 * manual check: it shows a ready local plugin at once, or runs the checker and routes its result
 * to the UI thread. Methods that read context or bridge depend on init having run, since both are
 * null until then.
 */
package app.prompt;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import androidx.annotation.NonNull;

import bolts.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.camera.home.StringLookup;
import app.update.BundleLoginHandler;
import app.update.Callback;
import app.update.dialog.ImageLoader;
import app.update.dialog.StringRes;
import app.download.DownloadHelper;
import app.download.DownloadReceiver;
import app.update.download.FileCache;
import app.download.PageCache;
import app.download.PageStore;
import app.download.TaskInfo;
import app.update.launch.DefaultLauncher;
import app.update.launch.FallbackLauncher;
import app.plugin.info.PluginInfo;
import app.plugin.info.PluginLoader;

import bolts.CancellationTokenSource;
import bolts.Continuation;

import app.overlay.core.PluginBase;
import app.broadcast.BroadcastEntry;
import app.broadcast.BroadcastHelper;
import app.cache.page.AppContextHolder;
import app.device.util.AppUtils;
import app.prefs.remote.RemotePrefs;

import app.update.check.UpdateChecker;
import app.update.check.CheckerConfig;
import app.ads.core.ActivityTracker;
import app.device.support.ActivityHolder;
import service.common.ContextTask;
import app.util5.PreferenceHelper;
import app.util5.RunnableContinuation;
import service.records.PluginRecords;
import service.startup.AppLifecycle;
import service.startup.MainProcessSetup;
import service.stats.PluginStats;
import app.image2.StatBundles;
import app.image2.StatReporter;
import service.ui.CheckProgress;
import app.update.toast.UpdateToasts;
import app.update.check.DefaultUpdateChecker;

public class PluginManager extends BroadcastReceiver {
    /**
     * Created when the class loads; nothing here replaces it, so init must be called on this
     * object for context and bridge to be set.
     */
    public static PluginManager INSTANCE = new PluginManager();
    public PluginBase bridge;
    /**
     * Token source of the cleanup scheduled last; scheduleCleanup cancels it before creating a new
     * one, so an older cleanup still waiting is superseded.
     */
    public CancellationTokenSource cancelSource;
    /**
     * Set only by init, to the Application; it stays null before that, and buildTaskList, stop and
     * the start-up checks read it.
     */
    public Context context;
    public CheckerConfig.Builder checkerBuilder;
    public UpdateChecker checker;

    public PluginManager() {
        // Keeps the builder so getConfig can build a new config later; the checker used for every
        // check comes from this first build with the default provider.
        checker = (checkerBuilder = new CheckerConfig.Builder(new CheckerConfig.DefaultProvider())).build().getChecker();
    }

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    public final UpdateManager updateManager = new UpdateManager();

    public UpdateManager getUpdateManager() {
        return updateManager;
    }

    /**
     * What the update toasts ask before they show: a check already running is not announced
     * again, and nothing is shown before the update SDK has been started.
     */
    public final class UpdateManager {
        /**
         * True only while a DefaultUpdateChecker reports a check in progress; a checker of any
         * other type counts as not checking, and the context is not read.
         */
        public boolean isChecking(Context context) {
            return checker instanceof DefaultUpdateChecker && ((DefaultUpdateChecker) checker).checking;
        }

        /**
         * All three skip rules test only whether init has set the host bridge; their context and
         * plugin arguments are not read.
         */
        public boolean shouldSkipUpdate(Context context, PluginInfo pluginInfo) {
            return bridge == null;
        }

        public boolean shouldSkipNoUpdate(Context context, PluginInfo pluginInfo) {
            return bridge == null;
        }

        public boolean shouldSkipDownload(Context context, PluginInfo pluginInfo) {
            return bridge == null;
        }
    }

    public static CheckerConfig getConfig() {
        // Builds a fresh config from the shared builder on each call instead of returning the one
        // the constructor built.
        return INSTANCE.checkerBuilder.build();
    }

    public static Context getContextOf(PluginManager apiException) {
        return apiException.context;
    }

    /**
     * Combines the stored task with the installed package's info and passes the result to
     * onPluginInfo, which may schedule a cleanup. If the package manager doesn't know the package,
     * the task is dropped without any effect.
     */
    public static void handlePackageAdded(Context context, TaskInfo taskInfo) {
        try {
            PackageInfo targetAppPackageInfo = context.getPackageManager().
                    getPackageInfo(taskInfo.packageName, 0);
            PluginInfo pluginInfo = new PluginInfo(taskInfo,
                    targetAppPackageInfo);
            getInstance().onPluginInfo(context, pluginInfo);
        } catch (PackageManager.NameNotFoundException exception) {
            // do nothing
        }
    }

    /**
     * Reports an update as installed and then forgets the stored task. It returns early when no
     * task is stored (index -1), or when the target version is unknown or not reached yet; for
     * example, target 120 with current 119 keeps waiting. If the first install was more than an
     * hour ago, the stored task is cleared without a report.
     */
    public static void checkInstalledVersion(Context context, int currentVersionCode) {
        String pkg = context.getPackageName();
        if (PageStore.readIndex(context, pkg) == -1) {
            return;
        }
        final int targetVersionCode = PageStore.getTargetVersion(context, pkg);
        if (targetVersionCode <= 0 || currentVersionCode < targetVersionCode) {
            return;
        }
        String channel = AppContextHolder.getChannel();
        String installer = context.getPackageManager().getInstallerPackageName(pkg);
        long endTime = AppUtils.getFirstInstallTime(context, pkg);
        if ((System.currentTimeMillis() - endTime) > TimeUnit.HOURS.toMillis(1)) {
            PageStore.clear(context, pkg);
            return;
        }
        long previousVersionCode = AppContextHolder.getPreviousVersionCode();
        StatReporter.report(67285109, StatBundles.versionBundle(StringLookup.lookupString(""), channel, installer,
                previousVersionCode, currentVersionCode, pkg), false);
        // The stored task is cleared only after the report, and then the broadcast entry goes
        // through clearIfCurrent.
        PageStore.clear(context, pkg);
        BroadcastHelper.clearIfCurrent(context, pkg);
    }

    public static void checkVersion(Context context, int currentVersionCode) {
        checkInstalledVersion(context, currentVersionCode);
    }

    public static void runDailyCheck(Context context) {
        checkDaily(context);
    }

    /**
     * Runs at most once a day. If more than 24 hours passed since the stored time, unused cached
     * files are removed and the time is saved. The default of 0 means the first call always
     * qualifies. When the host has no file cache, the time is not written, so the next call tries
     * again.
     */
    public static void checkDaily(Context context) {
        long lastCheckTime = PreferenceHelper.getLong(context, StringLookup.lookupString(""), 0L);
        if (System.currentTimeMillis() - lastCheckTime > TimeUnit.DAYS.toMillis(1)) {
            final FileCache cache = getInstance().getHost().getFileCache();
            if (cache != null) {
                cache.clearUnUsedFiles(context);
                PreferenceHelper.putLong(context, StringLookup.lookupString(""), System.currentTimeMillis());
            }
        }
    }

    public static List taskList(PluginManager updateService) {
        return updateService.buildTaskList();
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The work runs on a bolts background thread so onReceive returns at once; any action
        // other than state-changed is ignored.
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() {
                final String action = intent.getAction();
                if (TextUtils.equals(BroadcastHelper.ACTION_STATE_CHANGED, action)) {
                    boolean success = intent.getBooleanExtra(StringLookup.lookupString(""), false);
                    String status = StringLookup.lookupString(success ? "" : "");
                    int reason = intent.getIntExtra(StringLookup.lookupString(""), 0);
                    long engineTime = intent.getLongExtra(StringLookup.lookupString(""), 0L);
                    // Rebuilding the list also refreshes the stored state of changed tasks before
                    // they are counted and queued.
                    final List taskInfoList = taskList(PluginManager.this);
                    final int updateCount = notifyTasks(context, taskInfoList, status);
                    final boolean containsSelf = containsSelf(context, taskInfoList);
                    // The report carries the status, reason and time from the intent, the number
                    // of tasks notifyTasks counted and whether this app was among them.
                    StatReporter.report(67297653,
                            StatBundles.updateEndBundle(status, reason, engineTime, updateCount, containsSelf, 0), true);
                }
                return null;
            }
        });
    }

    /**
     * Only forwards the plugin; scheduleCleanup decides from its flags and readiness whether
     * anything happens.
     */
    public void onPluginInfo(Context context, PluginInfo pluginInfo) {
        scheduleCleanup(context, pluginInfo);
    }

    public boolean containsSelf(Context context, List<TaskInfo> taskInfoList) {
        // A linear scan comparing each task's package with this app's package; an empty list gives
        // false.
        for (TaskInfo task : taskInfoList) {
            if (task.packageName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true and calls the handler only when the loader finds the package and its PluginInfo
     * is ready. With no result or a plugin that isn't ready, it returns false and the handler is
     * not called.
     */
    public boolean tryLoadPlugin(Context context, String packageName,
                                 @NonNull BundleLoginHandler handler) {
        Pair<PluginInfo, TaskInfo> resultPair = PluginLoader.loadPlugin(context, packageName);
        if (resultPair == null) {
            return false;
        }
        PluginInfo pluginInfo = resultPair.first;
        boolean result = pluginInfo != null && pluginInfo.isReady();
        if (result) {
            handler.handle(pluginInfo);
        }
        return result;
    }

    /**
     * Turns each broadcast entry into a TaskInfo, keeping their order. The stored hash is compared
     * with the new task's hash; a null stored hash also counts as a change, because equals(null)
     * is false.
     */
    public final List<TaskInfo> buildTaskList() {
        List<BroadcastEntry> broadcastEntries = BroadcastHelper.of(context);
        List<TaskInfo> taskInfoList = new ArrayList<>();
        for (BroadcastEntry broadcastEntry : broadcastEntries) {
            TaskInfo taskInfo = new TaskInfo(broadcastEntry);
            taskInfoList.add(taskInfo);
            final String packageName = taskInfo.packageName;
            final String key = PageStore.keyFor(packageName);
            final String existingHash = PageStore.getStoredHash(context, packageName);
            final String currentHash = PageStore.hashOf(taskInfo);
            // stored state belongs to an older task: drop it and store the new one
            if (!currentHash.equals(existingHash)) {
                // Download state is reset and the remote prefs under the package key are cleared
                // before the new task is stored under the same package.
                DownloadHelper.of(context).put(context, packageName);
                RemotePrefs.clear(context, key);
                PageStore.store(context, taskInfo);
            }
        }
        return taskInfoList;
    }

    /**
     * Returns the number of tasks passed in, this app's own task included. An empty list returns 0
     * after clearing this app's stored task, and this app is still enqueued with the status.
     * Otherwise this app's entry is enqueued by package name, and every other task is added and
     * scheduled one at a time. For example, three tasks of which one is this app's give one
     * enqueue, two add-and-schedule pairs and a result of 3.
     */
    public int notifyTasks(Context context, List<TaskInfo> taskList, String status) {
        int possibleUpdatesCount = 0;
        final DownloadHelper helper = DownloadHelper.of(context);
        if (taskList.isEmpty()) {
            String pkg = context.getPackageName();
            PageStore.clear(context, pkg);
            possibleUpdatesCount = 0;
            helper.enqueue(pkg, status);
        } else {
            int updateCount = taskList.size();
            for (TaskInfo task : taskList) {
                if (task.packageName.equals(context.getPackageName())) {
                    helper.enqueue(task.packageName, status);
                } else {
                    helper.addTasks(Collections.singletonList(task));
                    helper.scheduleTasks(Collections.singletonList(task), status);
                }
            }
            possibleUpdatesCount = updateCount;
        }
        return possibleUpdatesCount;
    }

    /**
     * Shows progress, then tries the locally loaded plugin first. If it is ready, the success
     * callback gets a one-item list and the handler runs synchronously, with no checker run.
     * Otherwise the checker runs, and its status and list reach resultCallback on the main thread.
     */
    public void requestUpdate(final Context context, final String packageName,
                              @NonNull final BundleLoginHandler handler,
                              final Callback<List<TaskInfo>> successCallback,
                              @NonNull final Callback<Context> noUpdateCallback) {
        CheckProgress.start(context);
        Pair<PluginInfo, TaskInfo> resultPair = PluginLoader.loadPlugin(context, packageName);
        if (resultPair != null) {
            final PluginInfo pluginInfo = resultPair.first;
            if (pluginInfo.flags != -1) {
                // This prompt depends only on flags not being -1, so it also appears for a plugin
                // that isn't ready.
                Prompts.show(context.getApplicationContext(), StringLookup.lookupString(""));
            }
            if (pluginInfo.isReady()) {
                List<TaskInfo> resultList = new ArrayList<>();
                // The TaskInfo is rebuilt from the plugin's fields by position, so the argument
                // order must match the constructor's parameter order.
                resultList.add(new TaskInfo(pluginInfo.pluginId, pluginInfo.versionName, pluginInfo.ready, pluginInfo.sdkTarget, pluginInfo.flags,
                        pluginInfo.apkPath, pluginInfo.valid, pluginInfo.displayName,
                        pluginInfo.serviceName, pluginInfo.signature, pluginInfo.label,
                        pluginInfo.checksum, pluginInfo.timestamp, pluginInfo.loadedAt,
                        pluginInfo.hidden, pluginInfo.extra, pluginInfo.order, pluginInfo.options,
                        pluginInfo.minSdk, pluginInfo.tail));
                if (successCallback != null) {
                    successCallback.call(resultList);
                }
                handler.handle(pluginInfo);
                return;
            }
        }
        // Handles the checker's result by status: 0 with a list is success, -1 is a failed check,
        // and anything else goes to noUpdateCallback.
        final Callback<Pair<Integer, List<TaskInfo>>> resultCallback = new Callback<Pair<Integer, List<TaskInfo>>>(context.getApplicationContext()) {
            @Override
            public void onCallback(Context ctx, Pair<Integer, List<TaskInfo>> param) {
                // On success the callback sees the list before anything else happens; an empty
                // list then only ends the progress.
                if (param.second != null && param.first == 0) {
                    if (successCallback != null) {
                        successCallback.call(param.second);
                    }
                    if (param.second == null || param.second.isEmpty()) {
                        CheckProgress.finish(ctx, null);
                        return;
                    }
                    // The handler gets the plugin as the loader finds it now, not an entry of the
                    // list; if the loader finds nothing, the progress is ended instead.
                    Pair<PluginInfo, TaskInfo> handlerPair = PluginLoader.loadPlugin(ctx, packageName);
                    if (handlerPair == null) {
                        CheckProgress.finish(ctx, null);
                        return;
                    }
                    handler.handle(handlerPair.first);
                } else if (param.first == -1) {
                    // the check itself failed
                    final Context application = ctx.getApplicationContext();
                    // The toast has to be made on the UI thread, so it is posted through the UI
                    // executor from whatever thread delivered the result.
                    Task.call(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            Toast.makeText(application, application.getString(StringRes.app_update_manual_check_fail_toast), Toast.LENGTH_SHORT).show();
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
                } else {
                    // Reached for any status other than 0 and -1, and also for status 0 with a
                    // null list.
                    noUpdateCallback.call(ctx);
                }
            }
        };
        // On success taskList refreshes the stored task state, but its return value is dropped.
        // What gets passed on is the checker's own result, or null when that result is not a List.
        checker.check(context, StringLookup.lookupString(""), new UpdateChecker.ResultCallback() {
            @Override
            public void onResult(boolean success, int status, Object result) {
                if (success) {
                    taskList(PluginManager.this);
                }
                List<TaskInfo> taskInfoList = null;
                if (result != null && result instanceof List) {
                    taskInfoList = (List) result;
                }
                // Three routes to the callback: a direct call on the main thread, dispatch through
                // the activity currently held, or a post to the UI executor when no activity is
                // held.
                if (resultCallback.isMainThread()) {
                    resultCallback.call(new Pair<Integer, List<TaskInfo>>(status, taskInfoList));
                }
                else {
                    final Activity activity = ActivityHolder.getInstance().getActivity().get();
                    if (activity != null) {
                        resultCallback.dispatch(activity, new Pair<Integer, List<TaskInfo>>(status, taskInfoList));
                    } else {
                        final Pair<Integer, List<TaskInfo>> pair = new Pair<Integer, List<TaskInfo>>(status, taskInfoList);
                        Task.call(new Callable<Void>() {
                            @Override
                            public Void call() throws Exception {
                                resultCallback.call(pair);
                                return null;
                            }
                        }, Task.UI_THREAD_EXECUTOR);
                    }
                }
            }
        });
    }

    public PluginInfo findPlugin(Context context, String packageName) {
        // Returns the loaded plugin only when its TaskInfo, wrapped as a cache entry, is already
        // in the page cache; otherwise it returns null.
        Pair<PluginInfo, TaskInfo> resultPair = PluginLoader.loadPlugin(context, packageName);
        if (resultPair == null) {
            return null;
        }
        PageCache.Entry entry = PageCache.wrap(resultPair.second);
        if (PageCache.getInstance(context).contains(entry)) {
            return resultPair.first;
        }
        return null;
    }

    public Context getContext() {
        return AppContextHolder.getContext();
    }

    public void sendStatusBroadcast() {
        Context ctx = getContext();
        Intent intent = new Intent(StringLookup.lookupString(""));
        // Limiting the intent to this app's package keeps the status broadcast to this app's own
        // receivers.
        intent.setPackage(ctx.getPackageName());
        ctx.sendBroadcast(intent);
    }

    public void stop() {
        // Expects init to have registered this receiver in the main process; Android's
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        context.unregisterReceiver(this);
    }

    public PluginBase getHost() {
        return bridge;
    }

    public void init(Application application, PluginBase pluginBase) {
        // A null application or host makes init do nothing, leaving context and bridge unset. A
        // host without an image loader is refused with an exception before any field is assigned.
        if (application == null) return;
        if (pluginBase == null) return;
        if (pluginBase.getImageLoader() == null) {
            throw new IllegalArgumentException(StringLookup.lookupString(""));
        }
        context = application;
        bridge = pluginBase;
        ActivityTracker.register(application);
        // Only the main process runs the start-up checks and registers the receivers; the activity
        // tracker and lifecycle are registered in every process that gets this far.
        boolean inMainProcess = AppContextHolder.isMainProcess();
        if (inMainProcess) {
            MainProcessSetup.init(application);

            // The start-up checks wait one second and then run on the background executor, off the
            // thread that called init.
            Task.delay(TimeUnit.SECONDS.toMillis(1)).continueWith(new Continuation() {
                @Override
                public Object then(Task task) throws Exception {
                    return runStartupChecks(task);
                }

                public Void runStartupChecks(Task<Void> task) throws Exception {
                    int versionCode = AppContextHolder.getVersionCode();
                    int lastVersionCode = PreferenceHelper.getInt(getContextOf(PluginManager.this),
                            StringLookup.lookupString(""), 0);
                    // Acts once per version change: the stored code (0 when absent) is compared
                    // with the current one, and the current code is stored afterwards. The upgrade
                    // report and installed-version check run only when the previous code is
                    // positive and lower, as from 41 to 42, not when it is 0.
                    if (lastVersionCode != versionCode) {
                        long previousVersionCode = AppContextHolder.getPreviousVersionCode();
                        if (previousVersionCode < versionCode && previousVersionCode > 0L) {
                            String channel = AppContextHolder.getChannel();
                            String signature = AppUtils.getSignature(getContextOf(PluginManager.this));
                            StatReporter.report(67285109, StatBundles.versionBundle(StringLookup.lookupString(""),
                                    channel, signature, previousVersionCode, versionCode,
                                    getContextOf(PluginManager.this).getPackageName()), false);
                            PluginManager.checkVersion(getContextOf(PluginManager.this), versionCode);
                        }
                        PreferenceHelper.putInt(getContextOf(PluginManager.this), StringLookup.lookupString(""), versionCode);
                    }
                    runDailyCheck(getContextOf(PluginManager.this));

                    TaskInfo taskInfo = PageStore.findTask(application, application.getPackageName());
                    // A stored task for this app with an id above -1 is replayed through
                    // handlePackageAdded.
                    if (taskInfo.taskId > -1) {
                        handlePackageAdded(application, taskInfo);
                    }
                    return null;
                }
            }, Task.BACKGROUND_EXECUTOR);
            // Registered only after the delayed checks are scheduled, so a state-changed broadcast
            // can be handled before those checks run.
            application.registerReceiver(this, new IntentFilter(BroadcastHelper.ACTION_STATE_CHANGED));
            DownloadReceiver.register(context);
        }
        AppLifecycle.register(application);
    }

    public boolean canHandlePlugin(Context context, PluginInfo pluginInfo) {
        // Invalid plugins are refused first. The host may then claim the plugin; otherwise the
        // default launcher is tried, and the fallback launcher only if that fails. The result says
        // whether either launcher succeeded.
        if (!pluginInfo.isValid()) {
            return false;
        }
        if (bridge != null && bridge.shouldHandle(context, pluginInfo)) {
            return true;
        }
        boolean canHandle = new DefaultLauncher().launch(context, pluginInfo, pluginInfo.serviceName);
        if (!canHandle) {
            canHandle = new FallbackLauncher().launch(context, pluginInfo, pluginInfo.serviceName);
        }
        return canHandle;
    }

    public final void scheduleCleanup(Context context, final PluginInfo pluginInfo) {
        // Only plugins whose flags are not -1 and that are not ready get a cleanup. Each call
        // makes a new token source, and the cleanup resets the plugin's stats, removes its records
        // and clears the host's image loader when there is one.
        if (pluginInfo.flags != -1 && !pluginInfo.isReady()) {
            if (cancelSource != null) {
                cancelSource.cancel();
            }
            cancelSource = new CancellationTokenSource();
            ContextTask cleanupTask = new ContextTask(context) {
                @Override
                public void run(Context param) {
                    PluginStats.reset(param, pluginInfo);
                    PluginRecords.remove(param, pluginInfo);
                    ImageLoader imageLoader = PluginManager.this.getHost().getImageLoader();
                    if (imageLoader != null) {
                        imageLoader.clear(param);
                    }
                }
            };
            // runs after ten minutes unless a newer cleanup replaces it
            Task.delay(TimeUnit.MINUTES.toMillis(10))
                    .continueWith(new RunnableContinuation(cleanupTask), Task.BACKGROUND_EXECUTOR, cancelSource.getToken());
        }
    }

    /**
     * A no-update callback that shows the no-update toast in the context it is called with; the
     * constructor's context goes to Callback.
     */
    public static class CacheRecord extends Callback<Context> {
        public CacheRecord(Context param) {
            super(param);
        }

        @Override
        public void onCallback(Context ctx, Context param) {
            UpdateToasts.showNoUpdate(ctx, null);
        }
    }
}
