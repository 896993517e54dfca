/*
 * Each method runs one SQL statement from StringLookup, and DatabaseHelper calls dropTables before
 * prepare when it rebuilds the schema.
 */
package network.db;

import android.database.sqlite.SQLiteDatabase;

import app.camera.home.StringLookup;

public class MigrationScripts {

    public static void dropTables(SQLiteDatabase db) {
        db.execSQL(StringLookup.lookupString(""));
    }

    public static void prepare(SQLiteDatabase db) {
        db.execSQL(StringLookup.lookupString(""));
    }
}
