/*
 * Stores each config file in table "f" as its name (f_n), status (st) and read count (v_c), with
 * status 64 marking a file done. Writes run in one transaction under the class lock, and a failure
 * rolls back the batch and is swallowed. Failed reads give the rows read so far.
 */
package app.telemetry;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The config files in "f".
 */
public final class RecordDao extends DatabaseBase {
    public RecordDao(SQLiteDatabase database) {
        super(database);
    }

    /** The files not yet done. */
    public List<CacheEntry2> loadRecords() {
        // A row whose st is null matches neither this query nor loadRecordList, since a comparison
        // with NULL is never true. Such a row still appears in loadAllRecords.
        return query("st<>?", new String[]{"64"});
    }

    public List<CacheEntry2> loadAllRecords() {
        return query(null, null);
    }

    /** The files done. */
    public List<CacheEntry2> loadRecordList() {
        return query("st=?", new String[]{"64"});
    }

    public List<String> loadNames() {
        List<String> names = new ArrayList<>();
        // Names come in table order, not sorted.
        for (CacheEntry2 record : loadAllRecords()) {
            names.add(record.fileName);
        }
        return names;
    }

    /**
     * Adds each delta to the file's read count; unknown names are skipped.
     */
    public void addCounts(Map<String, Integer> counts) {
        synchronized (RecordDao.class) {
            try {
                database.beginTransaction();
                for (Map.Entry<String, Integer> count : counts.entrySet()) {
                    // A delta is added in SQL. For example, v_c 3 with delta 2 becomes 5, and a
                    // negative delta lowers it. A name with no row changes nothing.
                    database.execSQL("UPDATE f SET v_c=v_c+? WHERE f_n=?", new Object[]{count.getValue(), count.getKey()});
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
            } finally {
                endTransaction();
            }
        }
    }

    /**
     * Writes the given rows, replacing those of the same name.
     */
    public void markStale(List<CacheEntry2> records) {
        // Every record is written or none is.
        synchronized (RecordDao.class) {
            try {
                database.beginTransaction();
                for (CacheEntry2 record : records) {
                    saveRecord(record);
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
            } finally {
                endTransaction();
            }
        }
    }

    /**
     * Stores only name, status and count; the URL, hash, priority and paths are not written.
     * Called alone, it runs outside any transaction or lock.
     */
    public void saveRecord(CacheEntry2 record) {
        ContentValues values = new ContentValues();
        values.put("f_n", record.fileName);
        values.put("st", record.status);
        values.put("v_c", record.viewCount);
        database.insertWithOnConflict("f", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private List<CacheEntry2> query(String selection, String[] args) {
        List<CacheEntry2> records = new ArrayList<>();
        Cursor cursor = null;
        try {
            // No ORDER BY, so rows come back in SQLite's own order.
            cursor = database.query("f", new String[]{"f_n", "st", "v_c"}, selection, args, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                records.add(new CacheEntry2(cursor.getString(0), cursor.getInt(1), cursor.getInt(2)));
            }
        } catch (Exception e) {
        } finally {
            closeQuietly(cursor);
        }
        return records;
    }
}
