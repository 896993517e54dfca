/*
 * Holds the name and columns of one cache table, all obtained from StringLookup when the class
 * loads, plus static helpers that create it, drop it and fill it from an older database file.
 * CacheOpenHelper drops the table on first creation, creates it when upgrading from a version
 * below 4, and calls migrateFromLegacy once the new schema is committed. The migration reads every
 * row of the same-named table in the old file, inserts each into the destination, then closes the
 * old file and deletes its database files.
 */
package app.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.File;

import app.camera.home.StringLookup;

import app.device.util.FileUtils;
import app.device.util.NibbleStringDecoder;
import app.sdk.core.RequestUtils;

public class CacheDatabase {

    /**
     * One name serves both the query on the old file and the inserts into the destination, so both
     * schemas must use this table name.
     */
    public static final String TABLE_NAME = StringLookup.lookupString("");

    static {
        StringLookup.lookupString("");
    }

    /**
     * Each column name is used twice, as the cursor column to read from the old table and as the
     * ContentValues key for the new one. A name must therefore exist in both schemas. A read that
     * throws ends the copy in the catch, and rows inserted before it remain.
     */
    public static final String COL_3 = StringLookup.lookupString("");
    public static final String COL_1 = StringLookup.lookupString("");
    public static final String COL_2 = StringLookup.lookupString("");
    public static final String COL_4 = StringLookup.lookupString("");
    public static final String COL_TAG = StringLookup.lookupString("");
    public static final String COL_NAME = StringLookup.lookupString("");
    public static final String COL_6 = StringLookup.lookupString("");
    public static final String COL_8 = StringLookup.lookupString("");
    public static final String COL_7 = StringLookup.lookupString("");
    public static final String COL_5 = StringLookup.lookupString("");
    public static final String COL_12 = StringLookup.lookupString("");
    public static final String COL_9 = StringLookup.lookupString("");
    public static final String COL_10 = StringLookup.lookupString("");
    public static final String COL_11 = StringLookup.lookupString("");

    static {
        StringLookup.lookupString("");
    }

    /**
     * Skipped when the database is null or closed; CacheOpenHelper calls it when upgrading from a
     * version below 4.
     */
    public static void createTables(SQLiteDatabase sQLiteDatabase) {
        if (sQLiteDatabase != null && sQLiteDatabase.isOpen()) {
            sQLiteDatabase.execSQL(StringLookup.lookupString(""));
        }
    }

    /**
     * Has no null or open check, unlike createTables; onCreate runs it inside its transaction
     * before any table is created.
     */
    public static void dropTables(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL(StringLookup.lookupString(""));
    }

    // Copies the rows of the legacy database into destinationDb, then deletes the legacy database files.
    public static void migrateFromLegacy(Context context, SQLiteDatabase destinationDb) {
        if (context != null && destinationDb != null && destinationDb.isOpen()) {
            // The decoded result is both the old database's file name and the prefix used to pick
            // which database files to delete.
            String decodeString = NibbleStringDecoder.decodeString(new byte[]{});
            // When the decoded name equals the looked-up string, there is nothing to migrate.
            if (TextUtils.equals(StringLookup.lookupString(""), decodeString)) {
                return;
            }
            String absolutePath;
            try {
                File databasePath = context.getDatabasePath(decodeString);
                // A missing file, or any exception while resolving the path, leaves the path null,
                // and the next check returns.
                absolutePath = (databasePath == null || !databasePath.exists()) ? null : databasePath.getAbsolutePath();
            } catch (Exception e) {
                absolutePath = null;
            }
            if (TextUtils.isEmpty(absolutePath)) {
                return;
            }
            Cursor query = null;
            try {
                // Flag 1 is SQLiteDatabase.OPEN_READONLY, so the old file is only read.
                SQLiteDatabase openDatabase = SQLiteDatabase.openDatabase(absolutePath, null, 1, null);
                query = openDatabase.query(TABLE_NAME, null, null, null, null, null, null);
                if (query != null && query.moveToFirst()) {
                    do {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put(COL_1, query.getString(query.getColumnIndex(COL_1)));
                        contentValues.put(COL_2, query.getString(query.getColumnIndex(COL_2)));
                        // COL_3, COL_6 and COL_7 are copied as int and COL_10 as long; every other
                        // column is copied as a string.
                        contentValues.put(COL_3, Integer.valueOf(query.getInt(query.getColumnIndex(COL_3))));
                        contentValues.put(COL_4, query.getString(query.getColumnIndex(COL_4)));
                        contentValues.put(COL_TAG, query.getString(query.getColumnIndex(COL_TAG)));
                        contentValues.put(COL_NAME, query.getString(query.getColumnIndex(COL_NAME)));
                        contentValues.put(COL_5, query.getString(query.getColumnIndex(COL_5)));
                        contentValues.put(COL_6, Integer.valueOf(query.getInt(query.getColumnIndex(COL_6))));
                        contentValues.put(COL_7, Integer.valueOf(query.getInt(query.getColumnIndex(COL_7))));
                        contentValues.put(COL_8, query.getString(query.getColumnIndex(COL_8)));
                        contentValues.put(COL_9, query.getString(query.getColumnIndex(COL_9)));
                        contentValues.put(COL_10, Long.valueOf(query.getLong(query.getColumnIndex(COL_10))));
                        contentValues.put(COL_11, query.getString(query.getColumnIndex(COL_11)));
                        contentValues.put(COL_12, query.getString(query.getColumnIndex(COL_12)));
                        // Conflict flag 5 is CONFLICT_REPLACE, so a row whose key already exists
                        // overwrites it instead of failing.
                        destinationDb.insertWithOnConflict(TABLE_NAME, null, contentValues, 5);

                    } while (query.moveToNext());
                }
                // Reached only when every read and insert completes without throwing; otherwise
                // the catch skips both the close and the deletion, and the old files stay.
                if (openDatabase != null && openDatabase.isOpen()) {
                    openDatabase.close();
                }
                // Matching by prefix deletes the main file and any database whose name starts with
                // it, such as a name with a suffix appended.
                for (String str2 : context.databaseList()) {
                    if (str2.startsWith(decodeString)) {
                        FileUtils.deleteFile(context.getDatabasePath(str2));
                    }
                }
            } catch (Exception e) {
            } finally {
                // Runs on success and on failure, so the cursor is always released.
                RequestUtils.closeCursor(query);
            }
        }
    }
}
