/*
 * Keeps two persisted counters under one preferences name. The first is a running total updated by
 * addCount and saveCount. The second is a daily count that recordCount resets when the stored time
 * falls on another calendar day. saveDailyCount also stamps the current time, so the day check
 * always compares against the last daily write.
 */
package app.event.params;

import android.content.Context;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import app.prefs.remote.RemotePrefs;
import app.camera.home.StringLookup;

public class DailyCounter {
    static {
        StringLookup.lookupString("");
    }

    public static final String PREFS_NAME = StringLookup.lookupString("");
    public static final String KEY_COUNT = StringLookup.lookupString("") + "#count";
    public static final String KEY_DAILY_COUNT = StringLookup.lookupString("") + "#daily";

    public static final String KEY_TIME = StringLookup.lookupString("") + "#time";

    public static void saveCount(Context context, int count) {
        RemotePrefs.setInt(context, PREFS_NAME, KEY_COUNT, count);
    }

    public static int recordCount(Context context, int count){
        try {
            // keeps the ParseException handler reachable for the compiler
            if (false) {
                throw (ParseException) null;
            }
            long time = System.currentTimeMillis();
            long number = getTime(context);
            // The default stored time of 0 falls in 1970, so the first call resets the daily count
            // to 0 before adding.
            if (!isSameDay(new Date(number), new Date(time))) {
                saveDailyCount(context, 0);
            }
            // The count is read after any reset. For example, 4 stored today plus 2 saves and
            // returns 6.
            int recordCount = RemotePrefs.getInt(context, PREFS_NAME, KEY_DAILY_COUNT, 0);
            int curCount = recordCount + count;
            saveDailyCount(context, curCount);
            return curCount;
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static long getTime(Context context) {
        final long defaultTime = 0L;
        return RemotePrefs.getLong(context, PREFS_NAME, KEY_TIME, defaultTime);
    }

    public static int addCount(Context context, int count) {
        int counter = RemotePrefs.getInt(context, PREFS_NAME, KEY_COUNT, 0);
        counter += count;
        saveCount(context, counter);
        return counter;
    }

    public static void saveTime(Context context, long time) {
        RemotePrefs.setLong(context, PREFS_NAME, KEY_TIME, time);
    }

    public static void saveDailyCount(Context context, int dailyCount) {
        saveTime(context, System.currentTimeMillis());
        RemotePrefs.setInt(context, PREFS_NAME, KEY_DAILY_COUNT, dailyCount);
    }

    /**
     * Compares year and day-of-year in Calendar's default time zone, so swapping the arguments
     * gives the same result.
     */
    public static boolean isSameDay(Date date0, Date date1) {
        Calendar calendar0 = Calendar.getInstance();
        Calendar calendar1 = Calendar.getInstance();
        calendar0.setTime(date1);
        calendar1.setTime(date0);
        return calendar1.get(Calendar.YEAR) == calendar0.get(Calendar.YEAR) &&
                (calendar1.get(Calendar.DAY_OF_YEAR) - calendar0.get(Calendar.DAY_OF_YEAR)) == 0;
    }
}
