/*
 * Static facade over one SQLite database named "cdb". init registers five schema objects and
 * builds the shared DbHelper. After that, every other method reads that helper, opens a readable
 * or writable database, and either hands the work to a short-lived DAO or runs a delete or update
 * through the DAO's database field. While the helper is null, or it returns no database, methods
 * do nothing and return an empty collection, null, false or 0. Several direct writes lock on a DAO
 * class object and swallow exceptions, so a failed write gives the caller no error.
 */
package app.telemetry;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.SetsKt;

public final class CacheStore {
    /**
     * Stays null until init assigns it. Every method checks it first and falls back to its empty
     * result.
     */
    public static DbHelper helper;
    public static final CacheStore INSTANCE = new CacheStore();
    /**
     * Schema list handed to DbHelper. init appends to it, so it must be filled before the helper
     * is built.
     */
    public static final ArrayList<SchemaMigration> tables = new ArrayList<>();

    public static void saveFiles(List<PagedResult> results) {
        DbHelper h = helper;
        if (h == null) {
            return;
        }
        SQLiteDatabase db = h.openWritable();
        if (db != null) {
            new HtmlImageGetter(db).saveAll(results);
        }
    }

    public static List<PagedResult> loadFileList() {
        DbHelper h = helper;
        if (h == null) {
            return new ArrayList<>();
        }
        SQLiteDatabase db = h.openReadable();
        if (db != null) {
            return new HtmlImageGetter(db).loadAll();
        }
        return new ArrayList<>();
    }

    /**
     * The fallback is a Kotlin read-only empty set, so callers should not add to the result.
     */
    public static Set<CacheEntry> loadEntries() {
        DbHelper h = helper;
        if (h == null) {
            return SetsKt.emptySet();
        }
        SQLiteDatabase db = h.openReadable();
        if (db != null) {
            return new DeviceSettings(db).loadEntries();
        }
        return SetsKt.emptySet();
    }

    /**
     * An empty list returns false before any database is opened. Otherwise the result and the
     * overwrite choice belong to DeviceSettings.updateFlags.
     */
    public static boolean storeEntries(List<CacheEntry> entries, boolean overwrite) {
        if (entries.isEmpty()) {
            return false;
        }
        DbHelper h = helper;
        if (h == null) {
            return false;
        }
        SQLiteDatabase db = h.openWritable();
        if (db != null) {
            return new DeviceSettings(db).updateFlags(entries, overwrite);
        }
        return false;
    }

    /**
     * Deletes every row of "aa" whose p column matches the package name. Holding the EntryDao
     * class lock keeps this delete from running at the same time as other code that locks the same
     * class.
     */
    public static void removeByPackage(String packageName) {
        DbHelper h = helper;
        if (h == null) {
            return;
        }
        SQLiteDatabase db = h.openWritable();
        if (db != null) {
            DatabaseBase dao = new EntryDao(db);
            synchronized (EntryDao.class) {
                dao.database.delete("aa", "p=?", new String[]{packageName});
            }
        }
    }

    /**
     * Returns null rather than an empty list when no database is available, so callers must check
     * for null.
     */
    public static List<CacheEntry2> loadRecords() {
        DbHelper h = helper;
        if (h == null) {
            return null;
        }
        SQLiteDatabase db = h.openReadable();
        if (db != null) {
            return new RecordDao(db).loadRecords();
        }
        return null;
    }

    public static PagedResult loadLatest() {
        DbHelper h = helper;
        if (h == null) {
            return null;
        }
        SQLiteDatabase db = h.openReadable();
        if (db != null) {
            return new HtmlImageGetter(db).loadLatest();
        }
        return null;
    }

    public static String loadValue(String key) {
        DbHelper h = helper;
        if (h == null) {
            return null;
        }
        SQLiteDatabase db = h.openReadable();
        if (db != null) {
            return new SqlKeyValueStore(db).readLocked(key);
        }
        return null;
    }

    public static List<CacheEntry2> loadAllRecords() {
        DbHelper h = helper;
        if (h == null) {
            return null;
        }
        SQLiteDatabase db = h.openReadable();
        if (db != null) {
            return new RecordDao(db).loadAllRecords();
        }
        return null;
    }

    /**
     * The file names are gathered before deleteKeys runs, so the lookup still sees the rows being
     * removed. Those names are then deleted from the file table.
     */
    public static void purgeKeys(Set<String> keys) {
        DbHelper h = helper;
        if (h == null) {
            return;
        }
        SQLiteDatabase db = h.openWritable();
        if (db != null) {
            SqlKeyValueStore store = new SqlKeyValueStore(db);
            Set<String> fileNames = store.queryHashes(keys);
            store.deleteKeys(keys);
            new HtmlImageGetter(db).deleteFileNames(fileNames);
        }
    }

    public static void saveCounts(Map<String, Integer> counts) {
        DbHelper h = helper;
        if (h == null) {
            return;
        }
        SQLiteDatabase db = h.openWritable();
        if (db != null) {
            new SqlKeyValueStore(db).incrementCounts(counts);
        }
    }

    /**
     * The fallback is a new mutable HashMap, so callers may add to it.
     */
    public static Map<String, String> loadEntriesFor(String category, long maxAge) {
        DbHelper h = helper;
        if (h == null) {
            return new HashMap<>();
        }
        SQLiteDatabase db = h.openReadable();
        if (db != null) {
            return new SqlKeyValueStore(db).loadEntries(category, maxAge);
        }
        return new HashMap<>();
    }

    /**
     * Behaves the same as saveKeyEntries: both pass the list to SqlKeyValueStore.upsertAll.
     */
    public static void saveSnapshots(List<CacheEntry3> entries) {
        DbHelper h = helper;
        if (h == null) {
            return;
        }
        SQLiteDatabase db = h.openWritable();
        if (db != null) {
            new SqlKeyValueStore(db).upsertAll(entries);
        }
    }

    public static void addRecordCounts(Map<String, Integer> counts) {
        DbHelper h = helper;
        if (h == null) {
            return;
        }
        SQLiteDatabase db = h.openWritable();
        if (db != null) {
            new RecordDao(db).addCounts(counts);
        }
    }

    public static List<CacheEntry2> loadRecordList() {
        DbHelper h = helper;
        if (h == null) {
            return null;
        }
        SQLiteDatabase db = h.openReadable();
        if (db != null) {
            return new RecordDao(db).loadRecordList();
        }
        return null;
    }

    /**
     * Each item's fileName removes matching rows from "f", all inside one transaction. For two
     * items, two deletes run before the transaction is marked successful. If any delete throws,
     * the exception is swallowed and setTransactionSuccessful is skipped.
     */
    public static void deleteFiles(Collection<CacheEntry2> items) {
        DbHelper h = helper;
        if (h == null) {
            return;
        }
        SQLiteDatabase db = h.openReadable();
        if (db != null) {
            DatabaseBase dao = new RecordDao(db);
            synchronized (RecordDao.class) {
                try {
                    dao.database.beginTransaction();
                    for (CacheEntry2 item : items) {
                        dao.database.delete("f", "f_n=?", new String[]{item.fileName});
                    }
                    dao.database.setTransactionSuccessful();
                } catch (Exception e) {
                } finally {
                    dao.endTransaction();
                }
            }
        }
    }

    public static void saveResults(List<PagedResult> items) {
        DbHelper h = helper;
        if (h == null) {
            return;
        }
        SQLiteDatabase db = h.openWritable();
        if (db != null) {
            new HtmlImageGetter(db).save(items);
        }
    }

    /**
     * A null where clause sets l_s_t to 0 on every row of m_t. Failures are ignored.
     */
    public static void resetTimestamps() {
        DbHelper h = helper;
        if (h == null) {
            return;
        }
        SQLiteDatabase db = h.openWritable();
        if (db != null) {
            DatabaseBase dao = new HtmlImageGetter(db);
            try {
                ContentValues values = new ContentValues();
                values.put("l_s_t", Integer.valueOf(0));
                dao.database.update("m_t", values, null, null);
            } catch (Exception e) {
            }
        }
    }

    /**
     * An empty list returns false without opening the database. Otherwise the result comes from
     * DeviceSettings.saveEntries.
     */
    public static boolean removeEntries(List<CacheEntry> entries) {
        if (entries.isEmpty()) {
            return false;
        }
        DbHelper h = helper;
        if (h == null) {
            return false;
        }
        SQLiteDatabase db = h.openWritable();
        if (db != null) {
            return new DeviceSettings(db).saveEntries(entries);
        }
        return false;
    }

    /**
     * The schemas are added first because the DbHelper constructor receives the filled list and
     * the database name "cdb".
     */
    public static void init() {
        tables.add(new MetaTableSchema());
        tables.add(new KeyValueSchema());
        tables.add(new AppTableSchema());
        tables.add(new FileSchema());
        tables.add(new ExpSchema());
        helper = new DbHelper(tables, "cdb");
    }

    /**
     * Sets st to 64 on rows of "f" whose f_n matches any item's fileName.
     */
    public static void markStale(ArrayList<CacheEntry2> items) {
        DbHelper h = helper;
        if (h == null) {
            return;
        }
        SQLiteDatabase db = h.openWritable();
        if (db != null) {
            DatabaseBase dao = new RecordDao(db);
            try {
                synchronized (RecordDao.class) {
                    ContentValues values = new ContentValues();
                    values.put("st", Integer.valueOf(64));
                    // One "?" placeholder per item for the IN clause
                    StringBuilder selection = new StringBuilder("f_n in (");
                    // For three items the selection becomes "f_n in (?,?,?)", and the args array
                    // lists the three file names in the same order.
                    int size = items.size();
                    for (int i = 0; i < size; i++) {
                        if (i > 0) {
                            selection.append(",");
                        }
                        selection.append("?");
                    }
                    selection.append(")");
                    ArrayList<String> fileNames = new ArrayList<>();
                    for (CacheEntry2 item : items) {
                        fileNames.add(item.fileName);
                    }
                    String[] args = fileNames.toArray(new String[0]);
                    dao.database.update("f", values, selection.toString(), args);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns 0 when no database is available; otherwise the count comes from
     * SqlKeyValueStore.count.
     */
    public static int countAssets() {
        DbHelper h = helper;
        if (h == null) {
            return 0;
        }
        SQLiteDatabase db = h.openWritable();
        if (db != null) {
            return new SqlKeyValueStore(db).count();
        }
        return 0;
    }

    /**
     * The same fresh list is returned on both fallback paths, so callers get an empty mutable
     * list.
     */
    public static List<String> loadNames() {
        List<String> names = new ArrayList<>();
        DbHelper h = helper;
        if (h == null) {
            return names;
        }
        SQLiteDatabase db = h.openReadable();
        if (db != null) {
            RecordDao dao = new RecordDao(db);
            return dao.loadNames();
        }
        return names;
    }

    /**
     * Removes only the rows of "a" whose m_n equals PagedResult.defaultName(). Errors are
     * swallowed.
     */
    public static void clearAssets() {
        DbHelper h = helper;
        if (h == null) {
            return;
        }
        SQLiteDatabase db = h.openWritable();
        if (db != null) {
            DatabaseBase store = new SqlKeyValueStore(db);
            synchronized (SqlKeyValueStore.class) {
                try {
                    store.database.delete("a", "m_n=?", new String[]{PagedResult.defaultName()});
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Zeroes v_c on every row of "f" and then of "a". Each table has its own lock and try block,
     * so a failure on the first table does not stop the second.
     */
    public static void resetCounters() {
        DbHelper h = helper;
        if (h == null) {
            return;
        }
        SQLiteDatabase db = h.openWritable();
        if (db != null) {
            DatabaseBase records = new RecordDao(db);
            try {
                synchronized (RecordDao.class) {
                    ContentValues values = new ContentValues();
                    values.put("v_c", Integer.valueOf(0));
                    records.database.update("f", values, null, null);
                }
            } catch (Exception e) {
            }
            DatabaseBase store = new SqlKeyValueStore(db);
            try {
                synchronized (SqlKeyValueStore.class) {
                    ContentValues values = new ContentValues();
                    values.put("v_c", Integer.valueOf(0));
                    store.database.update("a", values, null, null);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Delegates to RecordDao.markStale, not to this class's markStale.
     */
    public static void saveFileRecords(List<CacheEntry2> items) {
        DbHelper h = helper;
        if (h == null) {
            return;
        }
        SQLiteDatabase db = h.openWritable();
        if (db != null) {
            new RecordDao(db).markStale(items);
        }
    }

    public static void saveRecord(CacheEntry2 record) {
        DbHelper h = helper;
        if (h == null) {
            return;
        }
        SQLiteDatabase db = h.openWritable();
        if (db != null) {
            new RecordDao(db).saveRecord(record);
        }
    }

    public static List<AppRecord> loadApps() {
        DbHelper h = helper;
        if (h == null) {
            return new ArrayList<>();
        }
        SQLiteDatabase db = h.openReadable();
        if (db != null) {
            return new EntryDao(db).loadAll();
        }
        return new ArrayList<>();
    }

    /**
     * Looks up the latest name in the metadata table, deletes its rows from "a" and then its row
     * from m_t. Nothing happens when latestName returns null. The two deletes run without a
     * transaction or lock.
     */
    public static void deleteApp() {
        DbHelper h = helper;
        if (h == null) {
            return;
        }
        SQLiteDatabase db = h.openWritable();
        if (db != null) {
            HtmlImageGetter iconTable = new HtmlImageGetter(db);
            String latest = iconTable.latestName();
            if (latest != null) {
                new SqlKeyValueStore(db).database.delete("a", "m_n=?", new String[]{latest});
                iconTable.database.delete("m_t", "m_n=?", new String[]{latest});
            }
        }
    }

    /**
     * The whole app list goes to EntryDao.replaceAll.
     */
    public static void saveApps(List<AppRecord> apps) {
        DbHelper h = helper;
        if (h == null) {
            return;
        }
        SQLiteDatabase db = h.openWritable();
        if (db != null) {
            new EntryDao(db).replaceAll(apps);
        }
    }

    public static void saveKeyEntries(List<CacheEntry3> entries) {
        DbHelper h = helper;
        if (h == null) {
            return;
        }
        SQLiteDatabase db = h.openWritable();
        if (db != null) {
            new SqlKeyValueStore(db).upsertAll(entries);
        }
    }
}
