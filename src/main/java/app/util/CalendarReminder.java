/*
 * Inserts an event into the device calendar through the Calendar content provider and attaches a
 * reminder to it. addEvent first asks getCalendarId for the first calendar's id and returns false
 * when none is found. The Uri returned by the event insert supplies the id for the reminder row,
 * so the two inserts must run in that order.
 */
package app.util;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

import kotlin.io.CloseableKt;
import app.cache.page.AppContextHolder;

public final class CalendarReminder {
    public static final CalendarReminder INSTANCE = new CalendarReminder();

    public final boolean addEvent(Activity activity, String name, String startTime, String endTime, String title, String description) {
        // Any negative id, including -1 from a failed query or an empty result, ends the call
        // before anything is written.
        int calendarId = getCalendarId();
        if (calendarId < 0) {
            return false;
        } else {
            ContentValues event = new ContentValues();
            event.put("dtstart", startTime);
            event.put("dtend", endTime);
            event.put("hasAlarm", 1);
            event.put("title", title);
            event.put("description", description);
            event.put("calendar_id", calendarId);
            // Records the device's default time zone ID as the event's zone.
            event.put("eventTimezone", TimeZone.getDefault().getID());
            boolean success = true;

            try {
                Uri eventUri = activity.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
                // A null Uri skips the reminder insert and still returns true; only an exception
                // thrown by either insert yields false.
                if (eventUri != null) {
                    ContentValues reminder = new ContentValues();
                    reminder.put("event_id", ContentUris.parseId(eventUri));
                    // Zero minutes places the reminder at the event's start time.
                    reminder.put("minutes", 0);
                    reminder.put("method", 1);
                    activity.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
                }
            } catch (Exception e) {
                success = false;
            }

            return success;
        }
    }

    /**
     * Returns the _id of the first row the Calendars query yields, or -1 when the query throws,
     * returns a null cursor or has no rows.
     */
    public final int getCalendarId() {
        int calendarId = -1;

        Cursor cursor;
        try {
            cursor = AppContextHolder.getApplication().getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, null, null, null, null);
        } catch (Exception e) {
            return -1;
        }
        if (cursor == null) {
            return calendarId;
        }

        try {
            // getCount is checked before moveToFirst so an empty cursor maps straight to -1.
            calendarId = cursor.getCount() > 0 && cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex("_id")) : -1;
        } catch (Throwable t) {
            // Close with the original failure attached; exceptions end in -1, errors propagate
            try {
                CloseableKt.closeFinally(cursor, t);
                throw t;
            } catch (Exception e) {
                return -1;
            }
        }

        try {
            // Closes the cursor on the success path; an exception while closing also gives -1.
            CloseableKt.closeFinally(cursor, null);
        } catch (Exception e) {
            return -1;
        }

        return calendarId;
    }
}
