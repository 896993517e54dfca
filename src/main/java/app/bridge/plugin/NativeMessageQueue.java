/*
 * Buffers plugin results and native messages in two lists, each guarded by its own lock, and hands
 * them in batches to the current NativeHandler on the handler's thread. Results are delivered as
 * soon as what 0 is handled. Message delivery through what 1 waits until the engine reports
 * finished, and reschedules itself with growing delays until then. Both flush methods copy and
 * clear the list under its lock before dispatching, so anything queued during a callback goes into
 * the next batch.
 */
package app.bridge.plugin;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;

import app.engine.plugin.model.ActionHandle;

public class NativeMessageQueue {

    public final ActionHandle engine;
    public ArrayList<NativeHandler> plugins = new ArrayList<>();
    public final LinkedList<JsCallback> results = new LinkedList<>();
    public final LinkedList<NativeMessage> messages = new LinkedList<>();
    public final Object resultLock = new Object();
    public final Object messageLock = new Object();
    public NativeHandler activePlugin = null;
    public int retryCount = 0;
    public int retryDelay = 1000;

    /**
     * While the engine is not finished, what 1 is reposted after retryDelay*(1+retryCount): 1000,
     * 2000, 3000 and 4000 ms for counts 0 to 3. From count 4 on, no repost happens and retryCount
     * only grows. It resets once a later post finds the engine finished.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                flushResults();
            } else if (msg.what == 1) {
                if (!getEngine().isFinished()) {
                    if (retryCount <= 3) {
                        handler.sendEmptyMessageDelayed(msg.what, retryDelay + retryCount * retryDelay);
                    }
                    retryCount++;
                    return;
                }

                retryCount = 0;
                flushMessages();
            }
        }
    };

    public NativeMessageQueue(ActionHandle engine) {
        this.engine = engine;
    }

    /**
     * If no plugin is available, the batch has already been cleared, so those results are
     * discarded rather than kept for later.
     */
    public final void flushResults() {
        synchronized (resultLock) {
            LinkedList<JsCallback> linkedList = (LinkedList<JsCallback>) results.clone();
            results.clear();
            if (linkedList.size() > 0) {
                if (getCurrentPlugin() == null) {
                    return;
                }
                getCurrentPlugin().onCallbacks(this, linkedList);
            }
        }
    }

    /**
     * Uses the same copy, clear and dispatch steps as flushResults, and a missing plugin likewise
     * discards the copied messages.
     */
    public final void flushMessages() {
        synchronized (messageLock) {
            LinkedList<NativeMessage> linkedList = (LinkedList<NativeMessage>) messages.clone();
            messages.clear();
            if (linkedList.size() > 0) {
                if (getCurrentPlugin() == null) {
                    return;
                }
                getCurrentPlugin().onMessages(this, linkedList);
            }
        }
    }

    public final void enqueueMessage(NativeMessage message) {
        synchronized (messageLock) {
            messages.add(message);
        }
        handler.sendEmptyMessage(1);
    }

    public ActionHandle getEngine() {
        return engine;
    }

    /**
     * A result whose status is NO_RESULT and that keeps its callback is not queued, so an open
     * callback gets no empty delivery. A null id is logged with a stack trace and ignored.
     */
    public void sendPluginResult(PluginResult result, String id) {
        if (id == null) {
            Log.d("NativeToEngineQueue", "Got plugin result with no callbackId", new Throwable());
            return;
        }

        boolean noResult = result.getStatus() == PluginResult.Status.NO_RESULT.ordinal();
        boolean keepCallback = result.isKeepCallback();
        if (noResult && keepCallback) {
            return;
        }

        enqueueResult(new JsCallback(result, id));
    }

    /**
     * Falls back to the first added plugin when none is active, and returns null when the list is
     * empty.
     */
    public NativeHandler getCurrentPlugin() {
        if (activePlugin == null && plugins.size() > 0) {
            return plugins.get(0);
        }
        return activePlugin;
    }

    public void addPlugin(NativeHandler handler) {
        plugins.add(handler);
    }

    public final void enqueueResult(JsCallback result) {
        synchronized (resultLock) {
            results.add(result);
        }
        handler.sendEmptyMessage(0);
    }

    /**
     * Messages that are null or have an empty action are ignored without logging.
     */
    public void queueMessage(NativeMessage msg) {
        if (msg == null || TextUtils.isEmpty(msg.getAction())) {
            return;
        }

        enqueueMessage(msg);
    }
}
