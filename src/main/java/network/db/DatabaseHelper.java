/*
 * Opens the app's SQLite database at schema version 4 through one shared helper and builds its
 * schema inside a transaction. getInstance creates that helper lazily with double-checked locking,
 * and openReadable and openWritable return null instead of throwing when SQLite cannot open the
 * database. onCreate and onUpgrade both run MigrationScripts.prepare and then
 * TableCreator.createTables, and an upgrade drops the old tables first.
 */
package network.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import app.camera.home.StringLookup;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed helper.
     */
    public static volatile DatabaseHelper instance;

    public DatabaseHelper(Context context) {
        super(context, 
              StringLookup.lookupString("ER9KPTIFCA=="), 
              null, 
              4);
    }

    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    // Only the first caller's Context builds the helper, and later calls reuse it
                    // whatever Context they pass.
                    instance = new DatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    @Nullable
    public static SQLiteDatabase openReadable(Context context) {
        try {
            return getInstance(context).getReadableDatabase();
        } catch (SQLiteException e) {
            return null;
        }
    }

    @Nullable
    public static SQLiteDatabase openWritable(Context context) {
        try {
            return getInstance(context).getWritableDatabase();
        } catch (SQLiteException e) {
            return null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.beginTransaction();
        MigrationScripts.prepare(db);
        TableCreator.createTables(db);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any schema other than version 4 is dropped and rebuilt
        if (oldVersion != 4) {
            // Dropping, preparing and creating run in one transaction, so the rebuilt schema is
            // committed as a single step.
            db.beginTransaction();
            MigrationScripts.dropTables(db);
            MigrationScripts.prepare(db);
            TableCreator.createTables(db);
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }
}
