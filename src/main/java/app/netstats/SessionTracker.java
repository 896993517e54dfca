/*
 * Watches activity starts and stops across the application to report sessions and how long each
 * activity stays started. A start records a timestamp token for the activity and increments a
 * counter; a stop removes the token and reports the duration from it. When the count given back by
 * StatsManager returns to zero, stats move to background and the stop time is kept, and the next
 * start measures its gap from that time to decide on a new session. The static flags are shared by
 * all instances, while the counter, tokens and last time belong to each registered instance.
 */
package app.netstats;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import app.camera.home.StringLookup;

import app.cache2.PrefsHelper;

import app.analytics.StatsManager;
import app.cache.page.AppContextHolder;
import app.tracking.identity.event.logger.EventBuilder;
import app.version.DurationHelper;

public final class SessionTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Canonical class names of activities that do not trigger session reports; isTracked reads it
     * under the class lock.
     */
    public static HashSet<String> excludedClassNames = new HashSet<>(10);
    /**
     * firstLaunch stays true until the first tracked start. sessionStarted only blocks the
     * gap-based report, and stays set until resetSessionFlag clears it.
     */
    public static boolean firstLaunch = true, sessionStarted = false;
    public AtomicInteger activeCount = new AtomicInteger(0);
    /**
     * Time of the last stop that brought the process count to zero; 0 until then.
     */
    public long lastActiveTime;
    /**
     * Start token per started activity, removed again on stop; each activity is held here from its
     * start until its stop.
     */
    public HashMap<Activity, String> activityTokens = new HashMap<>(20);

    /**
     * Each call creates and registers a separate tracker with its own counter, tokens and last
     * time.
     */
    public static void register(Application application) {
        SessionTracker tracker = new SessionTracker();
        application.registerActivityLifecycleCallbacks(tracker);
    }

    public static void resetSessionFlag() {
        sessionStarted = false;
    }

    /**
     * Anonymous and local activity classes have a null canonical name, which HashSet looks up
     * without error and finds absent, so they count as tracked.
     */
    public static final synchronized boolean isTracked(Activity activity) {
        return !excludedClassNames.contains(activity.getClass().getCanonicalName());
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {

    }

    @Override
    public synchronized void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

        // The counter is incremented only after the session checks, so this test and the later
        // zero test both see the value from before this start.
        if (activeCount.get() == 0) {
            StatsManager.getInstance().onForeground();
        }
        // A session is reported on first launch, on a new day, or after more than five minutes away
        if (isTracked(activity)) {
            // First launch wins and skips isNewDay, so the stored day is not written until a later
            // tracked start. A new day is reported even when a session has already started.
            if (firstLaunch) {
                reportSession(activity.getClass().getCanonicalName(), StringLookup.lookupString(""));
                firstLaunch = false;
                sessionStarted = true;
            } else if (isNewDay()) {
                reportSession(activity.getClass().getCanonicalName(), StringLookup.lookupString(""));
                sessionStarted = true;
            } else if (!sessionStarted) {
                long current = System.currentTimeMillis();
                // Example: with lastActiveTime at 1,000,000 and a start at 1,400,000 the gap is
                // 400,000 ms, above 300,000, so a session is reported. A negative gap, from the
                // clock moving back, also counts.
                if (((current - lastActiveTime) > 300000L) || ((current - lastActiveTime) < 0L)) {
                    reportSession(activity.getClass().getCanonicalName(), StringLookup.lookupString(""));
                    sessionStarted = true;
                }
            }
        }
        if (activeCount.get() == 0) {
            StatsManager.getInstance().setFlags(0x200000);
        }
        getProcessCount(activeCount.incrementAndGet());
        // The token is the start time in milliseconds as a decimal string; the stop handler passes
        // it to setDurationFrom to measure how long the activity was started.
        String token = "" + System.currentTimeMillis();
        activityTokens.put(activity, token);
        EventBuilder builder = Analytics.getInstance().toBuilder();
        builder.reset();
        builder.setLabel(token);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The decrement comes before the count check, so the last stop reaches StatsManager with
        // zero.
        int currentActive = activeCount.decrementAndGet();
        String token = activityTokens.remove(activity);
        // The count returned by StatsManager for this process, not activeCount itself, decides
        // whether the app has gone to background.
        if (getProcessCount(currentActive) == 0) {
            Bundle data = new Bundle();
            data.putInt(StringLookup.lookupString(""), 512);
            StatsManager.getInstance().collect(data);
            long current = System.currentTimeMillis();
            long diff = current - lastActiveTime;
            // Example: a previous background time of 0 and this stop at 90,000 give a gap of
            // 90,000, above 60,000, so reportSessionEnd runs. Both branches report the activity's
            // duration.
            if (((diff < 0L) || (diff > 60000L))) {
                reportSessionEnd(activity, token);
            } else {
                reportOnStop(activity, token);
            }
            StatsManager.getInstance().setFlags(0x800);
            // Set only after the comparison, so the next start measures its gap from this
            // background time.
            lastActiveTime = current;
            StatsManager.getInstance().onBackground();
        } else {
            reportOnStop(activity, token);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public final void reportOnStop(Activity activity, String token) {
        reportDuration(activity, token);
    }

    /**
     * Same duration report as reportOnStop, followed by a flag update on StatsManager.
     */
    public final void reportSessionEnd(Activity activity, String token) {
        reportDuration(activity, token);
        StatsManager.getInstance().setFlags(0x100042);
    }

    /**
     * Passes this process's started-activity count to StatsManager and returns its result.
     */
    public final int getProcessCount(int count) {
        return StatsManager.getInstance().addCounter(android.os.Process.myPid(), count);
    }

    /**
     * Stores the start of the current day and reports whether it differs from the stored one.
     */
    public final boolean isNewDay() {
        Calendar calendar;
        try {
            // If building the calendar throws, the day counts as unchanged and the stored value is
            // left alone.
            calendar = Calendar.getInstance(TimeZone.getTimeZone(StringLookup.lookupString("")));
        } catch (Exception e) {
            return false;
        }
        // Clearing hour, minute, second and millisecond gives the start of today in that zone, so
        // calls on the same day give the same value.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long time = calendar.getTimeInMillis();

        long daySecond = PrefsHelper.getDefaultLong(StringLookup.lookupString(""), 0L);
        // A stored 0, meaning nothing saved yet, differs from any real start of day, so the first
        // call reports a new day.
        if (time != daySecond) {
            PrefsHelper.setDefaultLong(StringLookup.lookupString(""), time);
        }
        return (time != daySecond);
    }

    /**
     * The builder measures from the token, then fills a bundle from which the duration is read
     * back under a key. Nothing is sent unless DurationHelper.isEnabled() is true.
     */
    public final void reportDuration(Activity activity, String token) {
        String canonicalName = activity.getClass().getCanonicalName();
        Bundle data = new Bundle();
        data.putString(StringLookup.lookupString(""), canonicalName);
        EventBuilder builder = Analytics.getInstance().toBuilder();
        builder.setDurationFrom(token);

        if (DurationHelper.isEnabled()) {
            Bundle filled = builder.withDuration(data);
            long duration = filled.getLong(StringLookup.lookupString(""));
            // Only durations between 300 and 21600000 are sent
            if (duration < 300L)
                return;
            if (duration > 21600000L) {
                return;
            }
            // Example: a duration of 5,000 passes both bounds and is sent; 200 or 30,000,000
            // return early.
            builder.send(0x5025C75, data);
        }
    }

    /**
     * Logs through logEvent on the logger directly rather than through a builder, with the process
     * name, activity name and event label.
     */
    public final void reportSession(String session, String event) {
        Bundle data = new Bundle();
        data.putString(StringLookup.lookupString(""), AppContextHolder.getProcessName());
        data.putString(StringLookup.lookupString(""), session);
        data.putString(StringLookup.lookupString(""), event);
        Analytics.getInstance().logEvent(84019829, data);
    }
}
