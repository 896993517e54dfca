/*
 * Stores entries in the "exp" table with columns fid, lid, vid, et, cfg and wo. loadEntries reads
 * every row into a set and turns the comma-joined cfg column back into a label set. saveEntries
 * replaces the whole table in one transaction. updateFlags sets only the wo column on rows matched
 * by their three ids. Failures are reported through the return value rather than thrown.
 */
package app.telemetry;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class DeviceSettings extends DatabaseBase {
    public DeviceSettings(SQLiteDatabase sQLiteDatabase) {
        super(sQLiteDatabase);
    }

    /**
     * Returns an empty set when the query yields no cursor or no rows. Any exception stops reading
     * and returns the entries collected so far. The cursor is closed on every path.
     */
    public final Set<CacheEntry> loadEntries() {
        HashSet hashSet = new HashSet();
        Cursor cursor = null;
        try {
            try {
                cursor = this.database.query("exp", null, null, null, null, null, null);
                if (cursor == null) {
                    return hashSet;
                }
                if (cursor.moveToFirst()) {
                    // Column indexes are looked up once, before the row loop.
                    int columnIndex = cursor.getColumnIndex("fid");
                    int columnIndex2 = cursor.getColumnIndex("lid");
                    int columnIndex3 = cursor.getColumnIndex("vid");
                    int columnIndex4 = cursor.getColumnIndex("et");
                    int columnIndex5 = cursor.getColumnIndex("cfg");
                    int columnIndex6 = cursor.getColumnIndex("wo");
                    do {
                        // Splitting an empty string would give one empty label, so an empty cfg is
                        // mapped to an empty set instead. "a,b" becomes {"a", "b"}.
                        String string = cursor.getString(columnIndex5);
                        // "cfg" is stored as a comma-separated list
                        Set<String> labels = string.isEmpty() ? new HashSet<String>() : CollectionsKt.toSet(StringsKt.split(string, new String[]{","}, false, 0));
                        // A wo value of 1 means pinned. Any other value, including 0, means not
                        // pinned.
                        hashSet.add(new CacheEntry(cursor.getString(columnIndex), cursor.getString(columnIndex2), cursor.getString(columnIndex3), labels, cursor.getLong(columnIndex4), cursor.getInt(columnIndex6) == 1));
                    } while (cursor.moveToNext());
                }
                cursor.close();
                return hashSet;
            } catch (Exception unused) {
                if (cursor == null) {
                    return hashSet;
                }
                cursor.close();
                return hashSet;
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Rows are matched on fid, lid and vid, taken from the entry's key, tag and value. An empty
     * list commits nothing and returns true.
     */
    public final boolean updateFlags(List<CacheEntry> list, boolean z) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("wo", Integer.valueOf(z ? 1 : 0));
        try {
            this.database.beginTransaction();
            Iterator<CacheEntry> it = list.iterator();
            while (it.hasNext()) {
                CacheEntry cacheEntry = it.next();
                this.database.update("exp", contentValues, "fid=? and lid=? and vid=?", new String[]{cacheEntry.key, cacheEntry.tag, cacheEntry.value});
            }
            this.database.setTransactionSuccessful();
            return true;
        } catch (Exception unused) {
            // No setTransactionSuccessful call was reached, so the finally block's endTransaction
            // rolls back every update in this batch.
            return false;
        } finally {
            if (this.database.inTransaction()) {
                this.database.endTransaction();
            }
        }
    }

    /**
     * An empty list clears the table and returns true. Exceptions return false; other throwables
     * are rethrown. The superclass endTransaction runs on every exit path.
     */
    public final boolean saveEntries(List<CacheEntry> list) {
        try {
            // The class lock keeps concurrent saves in this process from interleaving their delete
            // and insert steps.
            synchronized (DeviceSettings.class) {
                // Replaces the whole table with the given entries
                this.database.beginTransaction();
                this.database.delete("exp", null, null);
                for (CacheEntry cacheEntry : list) {
                    SQLiteDatabase sQLiteDatabase = this.database;
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("fid", cacheEntry.key);
                    contentValues.put("lid", cacheEntry.tag);
                    contentValues.put("vid", cacheEntry.value);
                    contentValues.put("et", Long.valueOf(cacheEntry.expiresAt));
                    contentValues.put("wo", Integer.valueOf(cacheEntry.pinned ? 1 : 0));
                    // Labels are joined with commas and no length limit (-1). A label that
                    // contains a comma would come back from loadEntries as two labels.
                    contentValues.put("cfg", CollectionsKt.joinToString(cacheEntry.labels, ",", "", "", -1, "...", null));
                    sQLiteDatabase.insert("exp", null, contentValues);
                }
                this.database.setTransactionSuccessful();
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
            }
        } catch (Exception unused) {
            super.endTransaction();
            return false;
        } catch (Throwable th) {
            super.endTransaction();
            throw th;
        }
        super.endTransaction();
        return true;
    }
}
