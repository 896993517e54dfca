/*
 * Runs a repeating timer on its own looper thread that drives a set of collectors until a
 * deadline. The constructor posts the first tick. Each tick with a handler object logs a channel
 * event, optionally resets every collector, and hands the event to each enabled, unpaused
 * collector. It then reposts itself with a delay that grows while collectors are busy. When
 * elapsed realtime passes endTime, it may send one last event to the first RemoteConfigFeature
 * collector and then quits the looper, which ends the thread.
 */
package app.telemetry;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import app.broadcast.channel.collect.BaseCollector;
import app.tags.sync.UserTagManager;

public final class CacheRecord extends Handler {
    public static final Factory FACTORY = new Factory((byte) 0);
    public final BaseCollector[] collectors;
    public final long endTime;
    public final long interval;
    /**
     * Starts at interval. Each busy tick adds 200, so with interval 5000 two busy ticks give 5200
     * and then 5400, and one idle tick drops it back to 5000.
     */
    public long nextDelay;

    public CacheRecord(Looper looper, BaseCollector[] collectorArr, long j, long j2, byte b) {
        this(looper, collectorArr, j, j2);
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        // Ticks use message code 6. Any other code is ignored and is not rescheduled.
        if (message.what == 6) {
            Object obj = null;
            // Past the deadline: stop the timer and quit the looper
            if (SystemClock.elapsedRealtime() > this.endTime) {
                // Drops any tick still queued so that nothing runs after the looper quits.
                removeMessages(6);
                BaseCollector remoteConfigFeature;
                // Linear search for the first RemoteConfigFeature. If none is found, the final
                // event is skipped.
                int length = this.collectors.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        remoteConfigFeature = null;
                        break;
                    }
                    BaseCollector baseCollector = this.collectors[i];
                    if (!(baseCollector instanceof RemoteConfigFeature)) {
                        i++;
                    } else {
                        remoteConfigFeature = baseCollector;
                        break;
                    }
                }
                // The final event is sent only when the tag manager status is -2 and the tick
                // carried an ActivityResultLoginHandler.
                if (remoteConfigFeature != null && UserTagManager.getStatus() == -2) {
                    Object obj2 = message.obj;
                    if (obj2 instanceof ActivityResultLoginHandler) {
                        obj = obj2;
                    }
                    ActivityResultLoginHandler activityResultLoginHandler = (ActivityResultLoginHandler) obj;
                    if (activityResultLoginHandler != null) {
                        remoteConfigFeature.onEvent(new BaseCollector.Event(activityResultLoginHandler));
                    }
                }
                getLooper().quit();
                return;
            }
            // A tick without an ActivityResultLoginHandler skips all collector work and is
            // reposted with nextDelay unchanged.
            Object obj3 = message.obj;
            if (obj3 instanceof ActivityResultLoginHandler) {
                obj = obj3;
            }
            ActivityResultLoginHandler activityResultLoginHandler2 = (ActivityResultLoginHandler) obj;
            if (activityResultLoginHandler2 != null) {
                EventLogger eventLogger = EventLogger.INSTANCE;
                Bundle bundle = new Bundle();
                bundle.putString("action_s", "C_SY");
                bundle.putString("flag_s", activityResultLoginHandler2.toString());
                EventLogger.logChannel(bundle);
                // Resets every collector, including disabled or paused ones, before any of them
                // gets the event.
                if (activityResultLoginHandler2.resetAll) {
                    resetCollectors();
                }
                boolean z = false;
                for (BaseCollector baseCollector2 : this.collectors) {
                    if (baseCollector2.isEnabled() && !baseCollector2.paused) {
                        boolean z2 = activityResultLoginHandler2.forced || baseCollector2.hasData();
                        // A RemoteConfigFeature triggers a tag upload on every tick, whether or
                        // not it is forced or has data, and always counts as busy. Other
                        // collectors get the event only when the sync is forced or they report
                        // data.
                        if (baseCollector2 instanceof RemoteConfigFeature) {
                            UserTagManager.uploadTags();
                        } else {
                            if (!z2) {
                                continue;
                            }
                            baseCollector2.onEvent(new BaseCollector.Event(activityResultLoginHandler2));
                        }
                        z = true;
                    }
                }
                // Back off while collectors are busy, otherwise return to the base interval
                if (z) {
                    this.nextDelay += 200;
                } else {
                    this.nextDelay = this.interval;
                }
            }
            // The reposted tick always carries MSG_TIMER, not the object of the tick that just
            // ran.
            sendMessageDelayed(obtainMessage(6, ActivityResultLoginHandler.MSG_TIMER), this.nextDelay);
        }
    }

    public final void resetCollectors() {
        for (BaseCollector baseCollector : this.collectors) {
            baseCollector.reset();
        }
    }

    public CacheRecord(Looper looper, BaseCollector[] baseCollectorArr, long j, long j2) {
        super(looper);
        this.collectors = baseCollectorArr;
        this.endTime = j;
        this.interval = j2;
        this.nextDelay = this.interval;
        SystemClock.elapsedRealtime();
        // The first tick fires after one second, whatever the interval is.
        sendMessageDelayed(obtainMessage(6, ActivityResultLoginHandler.MSG_TIMER), 1000L);
    }

    public static final class Factory {
        public Factory() {
        }

        /**
         * j is a duration added to the current elapsed realtime, so j = 60000 stops the timer
         * about a minute after creation. j2 is the base delay between ticks. The thread is named
         * str and is started before its looper is read.
         */
        public static CacheRecord create(String str, BaseCollector[] baseCollectorArr, long j, long j2) {
            HandlerThread handlerThread = new HandlerThread(str);
            handlerThread.start();
            Looper looper = handlerThread.getLooper();
            return new CacheRecord(looper, baseCollectorArr, SystemClock.elapsedRealtime() + j, j2, (byte) 0);
        }

        public Factory(byte b) {
            this();
        }
    }
}
