/*
 * Keeps the sync time of each hashed namespace name in table "m_t", column m_n with column l_s_t.
 * Every write runs as one transaction under the class lock. A failure rolls back the whole batch
 * and is swallowed. Reads return rows newest first.
 */
package app.telemetry;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The namespaces' sync times in "m_t".
 */
public final class HtmlImageGetter extends DatabaseBase {
    public HtmlImageGetter(SQLiteDatabase database) {
        super(database);
    }

    /**
     * Replaces every row with the given ones.
     */
    public void saveAll(List<PagedResult> results) {
        write(results, true);
    }

    /**
     * Adds the given rows, replacing those of the same name.
     */
    public void save(List<PagedResult> results) {
        write(results, false);
    }

    /**
     * With replaceAll, the delete runs inside the same transaction as the inserts, so a failed
     * batch keeps the old rows.
     */
    private void write(List<PagedResult> results, boolean replaceAll) {
        synchronized (HtmlImageGetter.class) {
            try {
                database.beginTransaction();
                if (replaceAll) {
                    database.delete("m_t", null, null);
                }
                for (PagedResult result : results) {
                    ContentValues values = new ContentValues();
                    values.put("m_n", result.name);
                    values.put("l_s_t", result.lastSyncTime);
                    database.insertWithOnConflict("m_t", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
            } finally {
                endTransaction();
            }
        }
    }

    /**
     * Newest first; an empty list when the table is empty or the query fails.
     */
    public List<PagedResult> loadAll() {
        return query(null);
    }

    /**
     * The most recently synced row, or null.
     */
    public PagedResult loadLatest() {
        List<PagedResult> rows = query("1");
        // An empty table and a failed query both give null.
        return rows.isEmpty() ? null : rows.get(0);
    }

    public String latestName() {
        PagedResult latest = loadLatest();
        return latest == null ? null : latest.name;
    }

    public void deleteFileNames(Set<String> names) {
        // Names with no row delete nothing. All deletions commit together or not at all.
        synchronized (HtmlImageGetter.class) {
            try {
                database.beginTransaction();
                for (String name : names) {
                    database.delete("m_t", "m_n=?", new String[]{name});
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
            } finally {
                endTransaction();
            }
        }
    }

    /**
     * A null limit returns every row. For example, rows (a,100), (b,300) and (c,200) come back as
     * b, c, a, and loadLatest gives b. Equal times come back in no set order.
     */
    private List<PagedResult> query(String limit) {
        List<PagedResult> rows = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query("m_t", new String[]{"m_n", "l_s_t"}, null, null, null, null, "l_s_t DESC", limit);
            while (cursor != null && cursor.moveToNext()) {
                rows.add(new PagedResult(cursor.getString(0), cursor.getLong(1)));
            }
        } catch (Exception e) {
        } finally {
            closeQuietly(cursor);
        }
        return rows;
    }
}
