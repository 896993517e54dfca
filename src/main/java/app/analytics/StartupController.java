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

    public void applyStartupFlags(Bundle params) {
        EventUploader uploader = StatsManager.getInstance().getUploader();
        EventUploader secondaryUploader = StatsManager.getInstance().getSecondaryUploader();
        TaskQueue queue1 = StatsManager.getInstance().getQueue1();
        TaskQueue queue2 = StatsManager.getInstance().getQueue2();
        TaskQueue queue3 = StatsManager.getInstance().getQueue3();
        TaskQueue timer = StatsManager.getInstance().getTimer();
        DelayedDispatcher dispatcher = StatsManager.getInstance().getDispatcher();

        // Each bit of the flags value enables one startup action
        int flags = params.getInt(StringLookup.lookupString(""), 0);
        if ((flags & 2) == 2) dispatcher.dispatch(2);
        if ((flags & 4) == 4) {
            EventReporter.reportEvent(AppContextHolder.getContext(), StatsManager.getInstance().getManager(), StringLookup.lookupString(""));
        }
        if ((flags & 64) == 64) uploader.flush();
        if ((flags & 1048576) == 1048576) {
            EventReporter.reportEvent(AppContextHolder.getContext(), StatsManager.getInstance().getManager(), StringLookup.lookupString(""));
        }
        if ((flags & 2097152) == 2097152) {
            EventReporter.reportEvent(AppContextHolder.getContext(), StatsManager.getInstance().getManager(), StringLookup.lookupString(""));
        }
        if ((flags & 2048) == 2048) {
            uploader.scheduleFlush(StringLookup.lookupString(""), 500L);
            secondaryUploader.scheduleFlush(StringLookup.lookupString(""), 500L);
            queue1.enqueue(StringLookup.lookupString(""), 500L);
            queue2.enqueue(StringLookup.lookupString(""), 500L);
            queue3.enqueue(StringLookup.lookupString(""), 500L);
            timer.enqueue(StringLookup.lookupString(""), 500L);
        }
    }
}
