/*
 * Reads and rewrites the package names in column p of "aa". Writes from every instance are
 * serialized on the class lock.
 */
package app.telemetry;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps in "aa".
 */
public final class EntryDao extends DatabaseBase {
    public EntryDao(SQLiteDatabase database) {
        super(database);
    }

    /**
     * Failures are swallowed. An error before or during reading returns the rows read so far,
     * which may be an empty list.
     */
    public List<AppRecord> loadAll() {
        List<AppRecord> apps = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query("aa", new String[]{"p"}, null, null, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                apps.add(new AppRecord(cursor.getString(0)));
            }
        } catch (Exception e) {
        } finally {
            closeQuietly(cursor);
        }
        return apps;
    }

    public void replaceAll(List<AppRecord> apps) {
        synchronized (EntryDao.class) {
            try {
                // The delete and the inserts share one transaction. If anything throws,
                // setTransactionSuccessful is never reached and endTransaction rolls back, so the
                // old rows stay.
                database.beginTransaction();
                database.delete("aa", null, null);
                for (AppRecord app : apps) {
                    ContentValues values = new ContentValues();
                    values.put("p", app.packageName);
                    // A conflicting row is replaced instead of aborting the batch. An empty list
                    // leaves the table empty.
                    database.insertWithOnConflict("aa", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
            } finally {
                endTransaction();
            }
        }
    }
}
