/*
 * Singleton helpers that turn the current time into an English weekday name, or into text in a
 * SimpleDateFormat pattern the caller supplies.
 */
package app.util3;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateFormatter {
    public static final DateFormatter INSTANCE;

    static {
        DateFormatter dateFormatter = new DateFormatter();
        INSTANCE = dateFormatter;
    }

    public final String getWeekdayName() {
        String[] strArr = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday",};
        Calendar instance = java.util.Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes the
        // array; Wednesday gives 4, which becomes index 3.
        int i = instance.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        if (i < 0) {
            i = 0;
        }
        return strArr[i];
    }

    @SuppressLint("SimpleDateFormat")
    public final String format(String str) {
        Date date = new Date();
        return new SimpleDateFormat(str).format(date);
    }
}
