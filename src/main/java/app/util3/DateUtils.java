/*
 * Compares two epoch-millisecond times field by field, using two shared Calendar instances that
 * every call overwrites before reading.
 */
package app.util3;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public final class DateUtils {
    public static final DateUtils INSTANCE;
    public static final Calendar calendar1;
    public static final Calendar calendar2;

    static {
        DateUtils dateUtils = new DateUtils();
        INSTANCE = dateUtils;
        new SimpleDateFormat("yyyy/MM/dd");
        calendar1 = new GregorianCalendar();
        calendar2 = new GregorianCalendar();
    }

    /**
     * Both calendars use the default time zone; the method returns false at the first listed field
     * that differs, and returns true when no fields are given.
     */
    public final boolean areFieldsEqual(long j, long j2, int... iArr) {
        calendar1.setTimeInMillis(j);
        calendar2.setTimeInMillis(j2);
        for (int i : iArr) {
            if (calendar1.get(i) != calendar2.get(i)) {
                return false;
            }
        }
        return true;
    }


    public final boolean isSameDay(long j1, long j2) {
        // Fields 1, 2 and 6 are Calendar.YEAR, MONTH and DAY_OF_YEAR, so two times match only when
        // they fall on the same calendar date.
        return areFieldsEqual(j1, j2, new int[]{1, 2, 6});
    }
}
