/*
 * Configures a TaskQueue for background stats events: its log tag, its file under ConfigHolder's
 * base directory and prefix, and a retry limit of 5. enqueue does not write directly. It posts
 * message 1 to the queue's handler with the event serialized under messageKey, and the handler
 * does the queuing.
 */
package app.guard.tasks;

import android.os.Bundle;
import android.os.Message;

import app.cache2.ConfigHolder;
import lib.stats.event.EventRecord;

/** The stats queue for background events: kept in its own file and sent in batches. */
public class BackgroundTrigger extends TaskQueue {
    private static final BackgroundTrigger INSTANCE = new BackgroundTrigger();

    /**
     * Returns a new queue, separate from the shared INSTANCE.
     */
    public static BackgroundTrigger create() {
        return new BackgroundTrigger();
    }

    public static BackgroundTrigger getInstance() {
        return INSTANCE;
    }

    /** Queues one event. */
    public void enqueue(EventRecord event, int type) {
        Message msg = handler.obtainMessage(1);
        Bundle data = new Bundle();
        data.putSerializable(messageKey, event);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    @Override
    public String getTag() {
        return "stats_background";
    }

    @Override
    public String getFileName() {
        return ConfigHolder.getBaseDir() + ConfigHolder.getPrefix() + "background";
    }

    @Override
    public String getPrefix() {
        return "background";
    }

    @Override
    public int getRetryLimit() {
        return 5;
    }
}
