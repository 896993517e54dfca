/*
 * Collects analytics event records on a dedicated handler thread, saves them to a cache file, and
 * uploads them in chunks of 100 on a shared executor. Callers post work through enqueueEvent and
 * the schedule methods, which become message codes that the single handler processes one at a
 * time. A batch upload merges pending events with the cached file and sends the chunks from last
 * to first. On failure the unsent chunks move to storedEvents and are written back to the file. A
 * self-rescheduling message 15 adds up and reports elapsed usage time.
 */
package app.guard.tasks;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import lib.stats.event.EventRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.camera.home.StringLookup;
import app.cache2.ConfigValues;
import app.cache2.ContextUtils;
import app.cache2.ElapsedTimes;
import app.cache2.FileListStore;
import app.cache2.BundleUtils;

public abstract class EventUploader extends UploadSettings {

    /**
     * Static, so every instance shares it; scheduleNextCheck sets it and reportElapsed measures
     * the interval from it.
     */
    public static long lastFlushTime;
    public final String eventKey = StringLookup.lookupString("");
    // Kept apart from eventKey, so a blank hidden name does not make the mode overwrite the event.
    public final String indexKey = StringLookup.lookupString("") + "#mode";
    public final String textKey = StringLookup.lookupString("");
    /**
     * Holds events that have been received but not yet batched or saved; addEvent caps it at 1000
     * by dropping the oldest entry.
     */
    public final List<EventRecord> pendingEvents = Collections.synchronizedList(new ArrayList<EventRecord>());
    /**
     * Holds chunks of at most 100 events waiting to upload; the upload callback clears it whether
     * the upload succeeds or fails.
     */
    public final List<List<EventRecord>> batches = Collections.synchronizedList(new ArrayList<List<EventRecord>>());
    /**
     * Holds chunks whose upload failed or was never reached. It is filled on the executor thread
     * and written to the cache file by saveStored on the handler thread.
     */
    public final List<EventRecord> storedEvents = Collections.synchronizedList(new ArrayList<EventRecord>());
    /**
     * True from dispatchBatches until the upload callback runs. It is set on the handler thread
     * and cleared on the executor thread, hence atomic. While it is true, addEvent and
     * handleSendRequest schedule neither sends nor saves.
     */
    public AtomicBoolean uploading = new AtomicBoolean(false);
    public Handler handler;

    public EventUploader() {
        // The looper thread runs every message in order, so the cases in handleMessage never
        // overlap. The handler must exist before any enqueue or schedule method is called, since
        // they all post to it.
        HandlerThread thread = new HandlerThread(getTag());
        thread.start();
        Looper queueLooper = thread.getLooper();
        initHandler(queueLooper);
        app.netstats.CounterStore.init(app.cache.page.AppContextHolder.getContext(), queueLooper);
    }

    public final void initHandler(Looper looper) {
        //noinspection HandlerLeak
        this.handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        addEvent(msg);
                        break;
                    case 2:
                        savePendingEvents();
                        break;
                    case 3:
                        // Message 3 is dropped while stats are not initialized, and the events
                        // remain in pendingEvents. Message.getData returns an empty Bundle when
                        // none was set, so buildBatches receives a non-null bundle here.
                        if (!app.analytics.StatsManager.getInstance().isInitialized()) {
                            return;
                        }

                        buildBatches(msg.getData());
                        break;
                    case 5:
                        resetSession();
                        break;
                    case 10:
                        saveStored();
                        break;
                    case 11:
                        handleSendRequest(msg);
                        break;
                    case 12:
                        recordFileName(msg.getData());
                        break;
                    case 15:
                        reportElapsed();
                        break;
                }
            }
        };
    }

    public final void addEvent(Message msg) {
        EventRecord event = (EventRecord) msg.getData().getSerializable(eventKey);
        int mode = msg.getData().getInt(indexKey);

        if (event != null) {
            // For example, with 1000 events pending, index 0 is removed before the new event is
            // appended, so the size stays at 1000.
            if (pendingEvents.size() >= 1000) {
                pendingEvents.remove(0);
            }

            pendingEvents.add(event);
        }

        // Nothing is scheduled until netstats is initialized and a StatsManager instance exists,
        // but the event is still kept in pendingEvents.
        if (!app.netstats.NetStatsInit.isNotInitialized(StringLookup.lookupString("")) &&
                app.analytics.StatsManager.getInstance() != null) {
            // Batch mode tries a send after 500 ms when the network is up and otherwise saves to
            // the file after 1 s; the other modes only save.
            if (mode == app.version.EventTrackerProvider.UploadMode.BATCH.ordinal()) {
                if (!uploading.get()) {
                    if (app.cache.page.NetworkChecker.NetworkHelper.isAvailable(app.cache.page.AppContextHolder.getContext())) {
                        scheduleSendDelayed(StringLookup.lookupString(""));
                    } else {
                        scheduleFlush();
                    }
                }
            } else {
                if (!uploading.get()) {
                    scheduleFlush();
                }
            }
        }
    }

    /**
     * Entry point for any thread: it hands the event to the handler thread as message 1 instead of
     * touching pendingEvents directly.
     */
    public final void enqueueEvent(EventRecord event, int mode) {
        Message msg = handler.obtainMessage();
        msg.what = 1;
        Bundle data = new Bundle();
        data.putSerializable(eventKey, event);
        data.putInt(indexKey, mode);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * Increments the CounterStore counter named by the string that sendFileName put into the
     * bundle.
     */
    public final void recordFileName(Bundle data) {
        app.netstats.CounterStore.increment(data.getString(StringLookup.lookupString("")));
    }

    public boolean postTask(Runnable task) {
        return handler.post(task);
    }

    public final void resetSession() {
        app.netstats.SessionTracker.resetSessionFlag();
    }

    /**
     * The parameter shadows the storedEvents field and is only checked for null. Events in memory
     * and those read from the cache file are merged into one list and split into chunks.
     */
    public final void buildBatches(Bundle storedEvents) {
        if (storedEvents != null) {
            List<EventRecord> batch = new ArrayList<>();
            batch.addAll(pendingEvents);
            batch.addAll(FileListStore.readCache(getFileName()));
            // For example, 250 events give 2.5, which rounds up to 3 chunks: indexes 0 to 99, 100
            // to 199, and a last chunk of 200 to 249. Zero events give zero chunks and no upload.
            double root = batch.size() * 1.0 / 100;
            int size = Double.valueOf(Math.ceil(root)).intValue();

            for (int i = 0; i < size; i++) {
                int end = i + 1;

                // Only the last chunk reads up to the end of the list, since it may hold fewer
                // than 100 events.
                if (end == size) {
                    List<EventRecord> smallChunk = new ArrayList<>();
                    int count = batch.size();

                    for (int loop = i * 100; loop < count; loop++) {
                        smallChunk.add(batch.get(loop));
                    }

                    batches.add(smallChunk);
                } else {
                    List<EventRecord> bigChunk = new ArrayList<>();
                    int limit = end * 100;

                    for (int loop = i * 100; loop < limit; loop++) {
                        bigChunk.add(batch.get(loop));
                    }

                    batches.add(bigChunk);
                }
            }

            batch.clear();
            // The pending events are cleared once they are copied into chunks, so events added
            // later start a fresh queue.
            pendingEvents.clear();

            if (batches != null && batches.size() > 0) {
                dispatchBatches(batches, app.analytics.StatsManager.getInstance().getAppInfo(),
                        getRetryLimit());
            }
        }
    }

    public final void requestFlushDelayed() {
        Message msg = handler.obtainMessage();
        msg.what = 10;
        // Removing any queued message 10 first means repeated failures coalesce into a single
        // save, 200 ms after the latest request.
        handler.removeMessages(10);
        handler.sendMessageDelayed(msg, 200);
    }

    public void dispatchBatches(
            final List<List<EventRecord>> batchList,
            final app.netstats.VersionedAppInfo appInfo,
            final int attempt) {
        // Only one upload runs at a time. A second call reports code 32 and returns, leaving its
        // chunks in the list.
        if (uploading.get()) {
            app.netstats.Analytics.reportCode(32);
            return;
        }

        uploading.set(true);

        app.analytics.ThreadPools.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // The upload starts at the last chunk and walks down toward index 0.
                uploadBatch(
                        batchList,
                        batchList.size() - 1,
                        appInfo,
                        attempt,
                        new UploadCallback() {
                            @Override
                            public void onResult(int code, int index) {
                                if (code == 0) {
                                    batchList.clear();
                                    uploading.set(false);
                                } else {
                                    // For example, with 3 chunks, if chunk 2 succeeds and chunk 1
                                    // fails, index is 1. Chunks 0 and 1 are copied to
                                    // storedEvents, and chunk 2 counts as sent.
                                    for (int chunk = 0; chunk <= index; chunk++) {
                                        storedEvents.addAll(
                                                batchList.get(chunk)
                                        );
                                    }

                                    batchList.clear();
                                    // The flag is cleared before the save is requested, so a new
                                    // send can start while the save is waiting.
                                    uploading.set(false);
                                    requestFlushDelayed();
                                }
                            }
                        });
            }
        });
    }

    /**
     * Each call replaces any pending message 11, so only the latest text and delay take effect.
     */
    public void scheduleTextSend(String message, long delay) {
        Message msg = handler.obtainMessage();
        msg.what = 11;
        handler.removeMessages(11);
        Bundle data = new Bundle();
        data.putString(textKey, message);
        msg.setData(data);
        handler.sendMessageDelayed(msg, delay);
    }

    public final void sendFileName(String fileName) {
        Message msg = handler.obtainMessage();
        Bundle data = new Bundle();
        data.putString(StringLookup.lookupString(""), fileName);
        msg.what = 12;
        msg.setData(data);
        handler.sendMessage(msg);
    }

    public final void scheduleSendDelayed(final String message) {
        // Replacing the queued message 3 means several triggers within 500 ms lead to a single
        // batch build.
        handler.removeMessages(3);
        Message msg = handler.obtainMessage();
        msg.what = 3;
        handler.sendMessageDelayed(msg, 500);
    }

    public void scheduleTrim() {
        handler.removeMessages(5);
        Message msg = handler.obtainMessage();
        msg.what = 5;
        // 300000 ms is 5 minutes. Calling cancelTrim before then removes the message, so the
        // session flag is not reset.
        handler.sendMessageDelayed(msg, 300000);
    }

    public void scheduleNextCheck() {
        // This marks the start of the interval that reportElapsed will measure.
        lastFlushTime = System.currentTimeMillis();
        long elapsedTime = ConfigValues.getStoredTime();

        // The next message 15 is delayed 15 s, 60 s, 5 min or 20 min, chosen by the first
        // ElapsedTimes check that passes on the accumulated stored time.
        if (ElapsedTimes.isLessThanMinute(elapsedTime)) {
            handler.sendMessageDelayed(handler.obtainMessage(15), 15000);
        } else if (ElapsedTimes.isLessThanHour(elapsedTime)) {
            handler.sendMessageDelayed(handler.obtainMessage(15), 60000);
        } else if (ElapsedTimes.isLessThanTenMinutes(elapsedTime)) {
            handler.sendMessageDelayed(handler.obtainMessage(15), 300000);
        } else {
            handler.sendMessageDelayed(handler.obtainMessage(15), 1200000);
        }
    }

    public final void handleSendRequest(Message msg) {
        // This makes the same network choice as batch mode in addEvent, and does nothing while an
        // upload is running.
        if (!uploading.get()) {
            if (app.cache.page.NetworkChecker
                    .NetworkHelper.isAvailable(app.cache.page.AppContextHolder.getContext())) {
                scheduleSendDelayed(msg.getData().getString(textKey));
            } else {
                scheduleFlush();
            }
        }
    }

    public void cancelTrim() {
        handler.removeMessages(5);
    }

    public final void scheduleFlush() {
        Message msg = handler.obtainMessage();
        msg.what = 2;
        handler.removeMessages(2);
        handler.sendMessageDelayed(msg, 1000);
    }

    public final void savePendingEvents() {
        // Pending events are cleared only when the save reports success, so after a failed write
        // they are kept for the next attempt.
        if (FileListStore.saveList(pendingEvents, getFileName())) {
            pendingEvents.clear();
        }
    }

    public final void saveStored() {
        // Failed chunks stay in memory unless the write succeeds.
        if (FileListStore.saveList(storedEvents, getFileName())) {
            storedEvents.clear();
        }
    }

    public final void reportElapsed() {
        long elapsedTime = System.currentTimeMillis() - lastFlushTime;

        // Intervals outside 0 to 30 minutes (1800000 ms) are skipped, which keeps clock jumps or
        // long gaps out of the stored total. For example, a stored total of 60000 plus 15000
        // elapsed gives a count of 75000, which is saved and logged.
        if (elapsedTime > 0 && elapsedTime < 1800000) {
            long count = ConfigValues.getStoredTime() + elapsedTime;
            ConfigValues.setStoredTime(count);
            Bundle data = new Bundle();
            data.putString(StringLookup.lookupString(""),
                    StringLookup.lookupString(""));
            data.putString(StringLookup.lookupString(""),
                    StringLookup.lookupString(""));

            if (app.cache.page.AppContextHolder.isEnabled()) {
                data.putInt(StringLookup.lookupString(""),
                        app.tags.sync.UserTagManager.getTagCount());
            }

            data.putLong(StringLookup.lookupString(""), elapsedTime);
            data.putLong(StringLookup.lookupString(""), count);
            app.netstats.Analytics.getInstance().logEvent(67301493, data);
        }

        // The method reschedules itself on every run, even when the interval was skipped, so
        // message 15 keeps recurring once started.
        scheduleNextCheck();
    }

    public final void uploadBatch(
            final List<List<EventRecord>> batchList,
            final int index,
            final app.netstats.VersionedAppInfo appInfo,
            final int attempt,
            final UploadCallback callback) {
        // This runs on the executor thread. The chunk at the given index becomes one request, and
        // the call's result is read as soon as execute returns.
        List<EventRecord> batch = batchList.get(index);

        if (batch != null && batch.size() > 0) {
            app.telemetry2.RequestBatch request = new app.telemetry2.RequestBatch(
                    batch,
                    null,
                    ContextUtils.getContextCode(app.cache.page.AppContextHolder.getContext()),
                    0
            );
            Context context = app.cache.page.AppContextHolder.getContext();

            app.telemetry2.StatsReporter reporter = new app.telemetry2.StatsReporter(
                    context,
                    appInfo,
                    request,
                    attempt
            );

            app.net.ApiResult result = new app.net.HttpTask<>(
                    context,
                    reporter,
                    new app.telemetry2.ResponseDecoder(context, request),
                    false, null, StringLookup.lookupString("")
            ).execute();
            boolean success = result.code == 0;
            BundleUtils.recordResult(result.code, reporter.getUrlString());

            // Any nonzero code is reported with code 5 and ends the chain. The callback receives
            // the failing index, so that chunk and all lower ones are kept.
            if (!success) {
                Bundle data = new Bundle();
                data.putInt(StringLookup.lookupString(""), result.code);
                app.netstats.Analytics.reportCode(5, data);
                callback.onResult(result.code, index);
            } else {
                // Each success recurses to the next lower index, so the recursion depth equals the
                // chunk count. The callback gets code 0 only after index 0 succeeds.
                if (index > 0) {
                    uploadBatch(
                            batchList,
                            index - 1,
                            appInfo,
                            attempt,
                            callback
                    );
                } else {
                    callback.onResult(result.code, index);
                }
            }
        }
    }

    public final void checkReportWindow() {
        long updateDelay = System.currentTimeMillis() - ConfigValues.getStoredLong();

        // A negative delay means the stored time is in the future, for example after the clock
        // moved back. That case triggers a report, as does a gap of more than 30 minutes.
        if (updateDelay > 1800000 || updateDelay < 0) {
            app.netstats.CounterStore.scheduleReport();
        }
    }

    /**
     * Receives the final result code, 0 when every chunk succeeded, and the index of the chunk
     * where uploading stopped.
     */
    public interface UploadCallback {
        void onResult(int code, int index);
    }
}
