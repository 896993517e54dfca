/*
 * Opens a version-1 SQLite database with the application context. On first creation it runs each
 * schema's create step. The open methods return null instead of throwing, so callers must check.
 */
package app.telemetry;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

import app.cache.page.AppContextHolder;

/**
 * Opens the named database and creates each schema's table in it.
 */
public final class DbHelper extends SQLiteOpenHelper {
    public final List<SchemaMigration> tables;

    public DbHelper(List<SchemaMigration> tables, String name) {
        // The version stays at 1, so onUpgrade is never called and the schema is set only when the
        // file is first made.
        super(AppContextHolder.getContext(), name, null, 1);
        this.tables = tables;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Tables are created in list order, in the transaction SQLiteOpenHelper opens for
        // onCreate.
        for (SchemaMigration table : tables) {
            table.create(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Null when the database cannot be opened.
     */
    public SQLiteDatabase openWritable() {
        try {
            // Any failure, such as a full disk or a corrupt file, gives null.
            return getWritableDatabase();
        } catch (Exception e) {
            return null;
        }
    }

    public SQLiteDatabase openReadable() {
        try {
            return getReadableDatabase();
        } catch (Exception e) {
            return null;
        }
    }
}
