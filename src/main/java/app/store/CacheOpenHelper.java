/*
 * Opens the cache database at version 5 under a looked-up name. On first creation it drops and
 * then creates the tables and indexes in one transaction, then copies rows from the older database
 * once that transaction has ended. On upgrade it adds only what older versions lack.
 */
package app.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.camera.home.StringLookup;

import app.account.data2.AccountDbHelper;

public class CacheOpenHelper extends SQLiteOpenHelper {

    /**
     * onUpgrade acts only for old versions below 4, so going from 4 to 5 changes nothing.
     */
    private static final int VERSION = 5;
    public Context context;

    public CacheOpenHelper(Context context) {
        super(context, StringLookup.lookupString(""), null, VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        // The drop and the creation of the table and indexes commit together; the migration runs
        // afterwards, outside this explicit transaction.
        sQLiteDatabase.beginTransaction();
        CacheDatabase.dropTables(sQLiteDatabase);
        SchemaCreator.createTable(sQLiteDatabase);

        SettingsStore.IndexSchema.createIndexes(sQLiteDatabase);
        sQLiteDatabase.setTransactionSuccessful();
        sQLiteDatabase.endTransaction();
        CacheDatabase.migrateFromLegacy(this.context, sQLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        // The checks are cumulative: from version 2, both the indexes and the cache table are
        // added, plus the account sync.
        if (i < 3) {
            SettingsStore.IndexSchema.createIndexes(sQLiteDatabase);
        }
        if (i < 4) {
            CacheDatabase.createTables(sQLiteDatabase);
            // The application context is passed here, not the context that was given to the
            // constructor.
            AccountDbHelper.syncAccount(this.context.getApplicationContext(), null);
        }
    }
}
