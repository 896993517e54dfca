/*
 * Reads an integer bitmask from a Bundle at startup and, for each set bit, triggers an action on
 * components fetched from the StatsManager singleton. The actions are a dispatch, event reports, a
 * flush, or a batch of delayed sends. Each bit is tested on its own, so any combination of actions
 * can run in one call.
 */
package app.analytics;

import android.os.Bundle;

import java.util.concurrent.ConcurrentHashMap;

import app.camera.home.StringLookup;

import app.guard.tasks.DelayedDispatcher;
import app.guard.tasks.TaskQueue;
import app.guard.tasks.EventUploader;
import app.cache.page.AppContextHolder;
import app.report.EventReporter;

public class StartupController {

    public StartupController() {
        new ConcurrentHashMap<>();
    }

    /**
     * params must not be null. A missing key yields 0, so nothing runs, though every component is
     * still fetched first. Example: flags 2050 (2 + 2048) dispatches 2 and schedules six delayed
     * sends.
     */
    public void applyStartupFlags(Bundle params) {
        EventUploader uploader = StatsManager.getInstance().getUploader();
        TaskQueue secondaryUploader = StatsManager.getInstance().getUploadSettings();
        TaskQueue queue1 = StatsManager.getInstance().getDispatcher();
        TaskQueue queue2 = StatsManager.getInstance().getIdleTrigger();
        TaskQueue queue3 = StatsManager.getInstance().getStartupTrigger();
        TaskQueue timer = StatsManager.getInstance().getTimer();
        DelayedDispatcher dispatcher = StatsManager.getInstance().getDelayedDispatcher();

        // Each bit of the flags value enables one startup action
        int flags = params.getInt(StringLookup.lookupString(""), 0);
        if ((flags & 2) == 2) dispatcher.dispatch(2);
        if ((flags & 4) == 4) {
            EventReporter.reportEvent(AppContextHolder.getContext(), StatsManager.getInstance().getAppInfo(), StringLookup.lookupString(""));
        }
        if ((flags & 64) == 64) uploader.scheduleFlush();
        // Bits 1048576 (1 << 20) and 2097152 (1 << 21) each send a separate report, so both fire
        // when both are set.
        if ((flags & 1048576) == 1048576) {
            EventReporter.reportEvent(AppContextHolder.getContext(), StatsManager.getInstance().getAppInfo(), StringLookup.lookupString(""));
        }
        if ((flags & 2097152) == 2097152) {
            EventReporter.reportEvent(AppContextHolder.getContext(), StatsManager.getInstance().getAppInfo(), StringLookup.lookupString(""));
        }
        // All six sends share the same 500 ms delay, each with its own looked-up argument.
        if ((flags & 2048) == 2048) {
            uploader.scheduleTextSend(StringLookup.lookupString(""), 500L);
            secondaryUploader.sendDelayed(StringLookup.lookupString(""), 500L);
            queue1.sendDelayed(StringLookup.lookupString(""), 500L);
            queue2.sendDelayed(StringLookup.lookupString(""), 500L);
            queue3.sendDelayed(StringLookup.lookupString(""), 500L);
            timer.sendDelayed(StringLookup.lookupString(""), 500L);
        }
    }
}
