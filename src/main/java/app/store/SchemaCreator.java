/*
 * Creates one table with a single looked-up statement. CacheOpenHelper.onCreate calls it after
 * dropping the cache table and before creating the indexes. The lookups in the static block run
 * when the class loads, and their results are discarded.
 */
package app.store;

import android.database.sqlite.SQLiteDatabase;

import app.camera.home.StringLookup;

public class SchemaCreator {
    static {
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        StringLookup.lookupString("");
    }

    /**
     * Has no null or open check, so the caller must pass an open database.
     */
    public static void createTable(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL(StringLookup.lookupString(""));
    }
}
