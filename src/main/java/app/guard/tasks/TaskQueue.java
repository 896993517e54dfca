/*
 * Buffers EventRecord objects on a dedicated HandlerThread and uploads them in batches of up to
 * 100. Message codes drive each step: code 1 adds a record to pending, and code 3 merges pending
 * with the records stored in getFileName() and splits them into batches. startDispatch then sends
 * the batches from an executor thread. A failure moves the unsent batches into saved and posts
 * code 10 to write them to the file, while code 2 writes pending there when there is no network.
 * The running flag keeps one dispatch in flight and blocks new builds until it ends.
 */
package app.guard.tasks;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import app.analytics.StatsManager;
import app.analytics.ThreadPools;
import app.cache.page.AppContextHolder;
import app.cache.page.NetworkChecker.NetworkHelper;
import app.cache2.BundleUtils;
import app.cache2.FileListStore;
import app.camera.home.StringLookup;
import app.net.ApiResult;
import app.net.HttpTask;
import app.netstats.Analytics;
import app.netstats.NetStatsInit;
import app.netstats.VersionedAppInfo;
import app.telemetry2.DeflateRequestBody;
import app.telemetry2.StatusResponseParser;

import lib.stats.event.EventRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class TaskQueue extends UploadSettings {
    /**
     * Records received but not yet batched; processDataMessage caps the list so it stays at 801
     * entries at most, dropping the oldest first.
     */
    public final List<EventRecord> pending = Collections.synchronizedList(new ArrayList<EventRecord>());
    /**
     * Filled by buildBatches and emptied by the dispatch callback once the upload succeeds or
     * fails.
     */
    public final List<List<EventRecord>> batches = Collections.synchronizedList(new ArrayList<List<EventRecord>>());
    /**
     * Holds records from failed batches until flushSaved writes them to the file.
     */
    public final List<EventRecord> saved = Collections.synchronizedList(new ArrayList<EventRecord>());
    /**
     * True from startDispatch until the callback finishes; while it is set, data and retry
     * messages schedule no new build.
     */
    public final AtomicBoolean running = new AtomicBoolean(false);

    public Handler handler;

    public final String messageKey = StringLookup.lookupString("");
    public final String dataParamKey = StringLookup.lookupString("");

    /**
     * getTag() runs here before any subclass field initializers, so overrides must not depend on
     * subclass fields; the handler created here must exist before any scheduling method is called.
     */
    public TaskQueue() {
        HandlerThread ht = new HandlerThread(getTag());
        ht.start();
        setupHandler(ht.getLooper());
    }

    /**
     * Posts code 11 with tag stored under dataParamKey; earlier code 11 messages are removed
     * first, so only the latest retry stays queued and its delay restarts.
     */
    public void sendDelayed(String tag, long delay) {
        Message msg = handler.obtainMessage();

        msg.what = 11;

        handler.removeMessages(msg.what);

        Bundle b = new Bundle();
        b.putString(dataParamKey, tag);
        msg.setData(b);

        handler.sendMessageDelayed(msg, delay);
    }

    /**
     * Debounces builds: each call cancels a queued code 3 message and restarts a 500 ms wait, so a
     * burst of records leads to one buildBatches run.
     */
    public final void scheduleBuild(String tag) {
        handler.removeMessages(3);

        Message msg = handler.obtainMessage();
        msg.what = 3;

        handler.sendMessageDelayed(msg, 500);
    }

    // Sends batches from the last one backwards; stops at the first failure.
    public final void dispatchBatch(final List<List<EventRecord>> batches, final int index,
                               final VersionedAppInfo appInfo,
                               final int retries,
                               ProgressCallback callback) {
        List<EventRecord> arrayList = batches.get(index);
        // buildBatches never produces a null or empty batch; on one, this returns without calling
        // callback.
        if (arrayList == null || arrayList.size() <= 0) return;

        Context context = AppContextHolder.getContext();
        DeflateRequestBody body = new DeflateRequestBody(arrayList, getPrefix(), "", 1, appInfo);
        // execute() returns the result directly, so the caller waits on the network; startDispatch
        // therefore runs this on an executor rather than the handler thread.
        ApiResult result = new HttpTask<>(context, body, new StatusResponseParser(), false, null, StringLookup.lookupString("")).execute();

        // Only code 0 counts as success; the code and request URL are recorded for every attempt.
        boolean success = result.code == 0;
        BundleUtils.recordResult(result.code, body.getUrlString());

        // Callback fires once per chain: with index 0 after full success, or with the failing
        // index. Example: with 3 batches and batch 1 failing, batch 2 is sent, then callback gets
        // (code, 1).
        if (success) {
            if (index > 0)
                dispatchBatch(batches, index - 1, appInfo, retries, callback);
            else
                callback.onBatchDone(result.code, index);
        } else {
            // The failing code is reported under event 4 before the callback runs.
            Bundle b = new Bundle();
            b.putInt(StringLookup.lookupString(""), result.code);

            Analytics.reportCode(4, b);

            callback.onBatchDone(result.code, index);
        }
    }

    /**
     * Receives the final outcome of a dispatchBatch chain; code 0 means every batch was sent.
     */
    public interface ProgressCallback {

        void onBatchDone(int code, int index);
    }

    /**
     * Runs for code 2; pending is cleared only when the save reports success, so records from a
     * failed write stay in memory.
     */
    public final void flushPending() {
        boolean saved = FileListStore.saveList(pending, getFileName());
        if (saved)
            pending.clear();
    }

    public final void processDataMessage(Message msg) {
        // A null record is skipped but still triggers the scheduling check below.
        EventRecord connection = (EventRecord) msg.getData().getSerializable(messageKey);
        if (connection != null) {
            // At 801 entries, one record is removed and one added, so the size holds at 801.
            if (pending.size() > 800) {
                pending.remove(0);
            }

            pending.add(connection);
        }

        // Scheduling needs NetStatsInit to report initialization and a StatsManager instance,
        // because buildBatches reads the app info from StatsManager.
        if (!NetStatsInit.isNotInitialized(StringLookup.lookupString(""))) {
            if (StatsManager.getInstance() != null && !running.get()) {
                final boolean isNetworkUp = NetworkHelper.isAvailable(AppContextHolder.getContext());
                // With a network, a debounced build sends the records; without one, pending is
                // written to the file after one second.
                if (isNetworkUp)
                    scheduleBuild(StringLookup.lookupString(""));
                else
                    scheduleFlush();
            }
        }
    }

    /**
     * Maps message codes to work, so buffering, file writes and batch building all run one after
     * another on the HandlerThread's looper.
     */
    public final void setupHandler(final Looper looper) {
        handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        handleDataMessage(TaskQueue.this, msg);
                        break;
                    case 2:
                        flushPending(TaskQueue.this);
                        break;
                    case 3:
                        buildBatches(TaskQueue.this);
                        break;
                    case 10:
                        flushSaved(TaskQueue.this);
                        break;
                    case 11:
                        handleRetryMessage(TaskQueue.this, msg);
                        break;
                }
            }
        };
    }

    /**
     * Handles code 11: it is ignored while a dispatch runs, a null tag skips the build, and with
     * no network a pending flush is scheduled.
     */
    public final void onRetryMessage(Message msg) {
        if (!running.get()) {
            final boolean isNetworkUp = NetworkHelper.isAvailable(AppContextHolder.getContext());
            if (isNetworkUp) {
                Bundle bundle = msg.getData();
                String tag = bundle.getString(dataParamKey);
                if (tag != null) {
                    scheduleBuild(tag);
                }
            } else scheduleFlush();
        }
    }

    public void startDispatch(final List<List<EventRecord>> batches, final VersionedAppInfo info, final int retries) {
        // A second call while running only reports code 33 and returns.
        if (running.get()) {
            Analytics.reportCode(33);
            return;
        }

        // Set on the handler thread before the executor task starts, so messages handled meanwhile
        // already see it.
        running.set(true);

        ThreadPools.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                dispatchBatch(batches, batches.size() - 1, info, retries,
                        new ProgressCallback() {
                            @Override
                            public void onBatchDone(int code, int index) {
                                // On success every batch was sent, so the list is emptied and
                                // running is released.
                                if (code == 0) {
                                    batches.clear();

                                    running.set(false);
                                } else {
                                    // Keep every batch that was not sent for a later retry.
                                    for (int index2 = 0; index2 <= index; index2++) {
                                        // Dispatch runs from the last batch down, so indexes 0
                                        // through the failed index were not sent; a failure at
                                        // index 1 of 3 keeps batches 0 and 1.
                                        saved.addAll(batches.get(index2));
                                    }

                                    batches.clear();

                                    // running is released before the save is posted; the write
                                    // itself happens later on the handler thread.
                                    running.set(false);

                                    scheduleSave();
                                }
                            }
                        });
            }
        });
    }

    /**
     * Posts code 10 after 200 ms, replacing a queued save, so rapid failures lead to one write.
     */
    public final void scheduleSave() {
        Message msg = handler.obtainMessage();
        msg.what = 10;

        handler.removeMessages(msg.what);
        handler.sendMessageDelayed(msg, 200);
    }

    public abstract String getPrefix();

    public final void buildBatches() {
        List<EventRecord> tempList = new ArrayList<>();
        tempList.addAll(this.pending);

        // Stored records come after pending ones, so records from memory fill the first batches.
        ArrayList<EventRecord> dataObjects = FileListStore.readList(getFileName());
        tempList.addAll(dataObjects);

        // The batch count is the ceiling of size / 100: 250 records give 3 batches of 100, 100 and
        // 50, and 0 records give no batches and no dispatch.
        double count = Math.ceil(1.0 * tempList.size() / 100);
        int totalCount = ((Double) count).intValue();

        for (int i = 0; i < totalCount; i++) {
            int batchNumber = i + 1;

            // Only the last batch can be shorter than 100; it takes everything from i * 100 to the
            // end.
            if (batchNumber == totalCount) {
                List<EventRecord> remainingObjects = new ArrayList<>();

                for (int j = i * 100; j < tempList.size(); j++) {
                    remainingObjects.add(tempList.get(j));
                }

                batches.add(remainingObjects);

            } else {
                List<EventRecord> batch = new ArrayList<>();

                for (int k = i * 100; k < batchNumber * 100; k++) {
                    batch.add(tempList.get(k));
                }

                batches.add(batch);
            }
        }

        tempList.clear();
        // pending is cleared before the upload result is known; records from failed batches return
        // through saved.
        pending.clear();

        // this.batches itself is passed on, so the callback's clear empties the same list filled
        // above.
        if (batches != null && batches.size() > 0)
            startDispatch(batches,
                    StatsManager.getInstance().getAppInfo(),
                    getRetryLimit());
    }

    /**
     * Runs for code 10; saved is cleared only after a successful write.
     */
    public final void flushSaved() {
        boolean saved = FileListStore.saveList(this.saved, getFileName());
        if (saved)
            this.saved.clear();
    }

    /**
     * Posts code 2 after 1000 ms, replacing any queued flush.
     */
    public final void scheduleFlush() {
        Message msg = handler.obtainMessage();
        msg.what = 2;
        handler.removeMessages(msg.what);
        handler.sendMessageDelayed(msg, 1000);
    }

    /**
     * These static wrappers let the handler's anonymous subclass and other callers reach the
     * instance methods and the running and saved state.
     */
    public static void handleDataMessage(TaskQueue taskQueue, Message msg) {
        taskQueue.processDataMessage(msg);
    }

    public static void flushPending(TaskQueue taskQueue) {
        taskQueue.flushPending();
    }

    public static void buildBatches(TaskQueue taskQueue) {
        taskQueue.buildBatches();
    }

    public static void flushSaved(TaskQueue taskQueue) {
        taskQueue.flushSaved();
    }

    public static void handleRetryMessage(TaskQueue taskQueue, Message msg) {
        taskQueue.onRetryMessage(msg);
    }

    public static AtomicBoolean getRunning(TaskQueue taskQueue) {
        return taskQueue.running;
    }

    public static List<EventRecord> getSaved(TaskQueue taskQueue) {
        return taskQueue.saved;
    }

    public static void dispatchBatch(TaskQueue taskQueue, List<List<EventRecord>> batches, int index,
                              VersionedAppInfo info, int retries, ProgressCallback callback) {
        taskQueue.dispatchBatch(batches, index, info, retries, callback);
    }

    public static void scheduleBatchStatic(TaskQueue taskQueue) {
        taskQueue.scheduleSave();
    }
}
