/*
 * Keeps string key/value pairs in a SQLite table and mirrors them in a static ConcurrentHashMap.
 * The map is filled from the table lazily, and only while it is empty. get reads from the map,
 * while put updates the map at once and hands the table write to a background executor. A later
 * get in the same process therefore sees the value before the row exists. All three methods
 * synchronize on the class.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import network.db.DatabaseHelper;
import app.cache.page.AppContextHolder;
import app.camera.home.StringLookup;
import app.support.util.ActivityResultLoginHandler;

public class PrefStore {
    /**
     * ConcurrentHashMap rejects null keys and values, so a null column value or a null argument
     * throws instead of being stored.
     */
    public static Map<String, String> cache = new ConcurrentHashMap<>();

    public static synchronized String get(Context context, String key) {
        loadCache(DatabaseHelper.openReadable(context));
        return cache.get(key);
    }

    // Fills the in-memory cache from the key/value table while it is still empty.
    public static synchronized void loadCache(SQLiteDatabase database) {
        // An empty table leaves the map empty, so every later get queries the table again.
        if (cache.isEmpty() && database != null) {
            Cursor cursor = database.query(StringLookup.lookupString(""), null, null, null, null,
                    null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            String key = cursor.getString(cursor.getColumnIndex(StringLookup.lookupString("")));
                            String value = cursor.getString(cursor.getColumnIndex(StringLookup.lookupString("")));
                            // If reading a row throws, the empty catch below ends the load. Rows
                            // already put stay in the map, and since it is no longer empty the
                            // rest are never loaded.
                            cache.put(key, value);
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                } finally {
                    cursor.close();
                }
            }
        }
    }

    public static synchronized boolean put(String key, String value) {
        try {
            final ContentValues values = new ContentValues();
            values.put(StringLookup.lookupString(""), key);
            values.put(StringLookup.lookupString(""), value);
            // A null database skips both the map update and the table write.
            final SQLiteDatabase database = DatabaseHelper.openWritable(AppContextHolder.getContext());
            if (database != null) {
                if (cache.isEmpty()) {
                    loadCache(database);
                }
                cache.put(key, value);
                // the row is written in the background
                ActivityResultLoginHandler.getExecutor().submit(new Runnable() {
                    @Override
                    public void run() {
                        // replaceOrThrow replaces the existing row on a unique-constraint
                        // conflict. Its exceptions end up in the discarded Future of this task,
                        // not in put.
                        database.replaceOrThrow(StringLookup.lookupString(""), null, values);
                    }
                });
            }
            // false is returned on every path, including after the cache has been updated.
            return false;
        } catch (Throwable th) {
            return false;
        }
    }
}
