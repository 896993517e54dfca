/*
 * Room builds this open helper for the works database. On creation it makes tb_work and Room's
 * master table, stamped with the identity hash. On open it keeps the database and starts the
 * invalidation tracker, which watches tb_work. clearAllTables empties the table in one transaction
 * and then checkpoints the write-ahead log.
 */
package app.storage.work;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

/** Room's implementation of {@link WorkDatabase}, in the form its annotation processor writes. */
public final class WorkDatabase_Impl extends WorkDatabase {
    /**
     * This hash is written into the master table on creation. It is also passed to RoomOpenHelper
     * as both the identity and the legacy hash, and RoomOpenHelper compares it with the stored
     * value when the database is opened.
     */
    private static final String IDENTITY_HASH = "a1d0c6e83f027327d8461063f4ac58a6";
    private volatile WorkDao _workDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The delegate's version 1 matches the version on the @Database annotation.
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `tb_work` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT)");
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                // The master table keeps the hash, so a later open can tell whether the schema on
                // disk matches this code.
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `tb_work`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database must be stored before the tracker starts, because the tracker works
                // through it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Validation always reports the schema as valid, with no message.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The empty maps mean no shadow tables and no views; only tb_work is tracked.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "tb_work");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless main-thread queries were allowed when the
        // database was built.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `tb_work`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // This runs in finally, so the log is checkpointed even when the delete fails and
            // rolls back.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
        }
    }

    @Override
    public WorkDao workDao() {
        // The DAO is made once per database, under the instance lock.
        if (_workDao == null) {
            synchronized (this) {
                if (_workDao == null) {
                    _workDao = new WorkDaoImpl(this);
                }
            }
        }
        return _workDao;
    }
}
