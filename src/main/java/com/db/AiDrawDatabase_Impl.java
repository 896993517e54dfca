/*
 * Backs the database with a SQLite store of two tables, one holding drawing records and one
 * holding selected picture history. createOpenHelper builds a RoomOpenHelper whose delegate
 * creates, drops, opens and validates that schema at version 4, then passes the configuration to
 * the supplied factory. The invalidation tracker, clearAllTables and the schema checks all name
 * the same two tables, so any table or column change must be made in each place. historyDao lazily
 * builds one DAO shared by every caller of this instance.
 */
package com.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.database.history.AiDrawRecord;
import app.database.history.HistoryDbSpec;
import app.database.history.SelectedPictureHistoryDao;
import app.database.history.SelectedPictureHistoryDaoImpl;

public final class AiDrawDatabase_Impl extends AiDrawDatabase {
    /**
     * Volatile so that a DAO published inside the synchronized block in historyDao is seen fully
     * built by threads that read it on the unlocked fast path.
     */
    public volatile SelectedPictureHistoryDao _selectedPictureHistoryDao;

    @Override
    public SupportSQLiteOpenHelper
    createOpenHelper(DatabaseConfiguration config) {
        // The delegate's version 4 and the two hash strings passed after it are what
        // RoomOpenHelper compares against the file on disk to decide between create, migrate or
        // validate.
        SupportSQLiteOpenHelper.Configuration configuration1 = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {

                    @Override
                    public void createAllTables(SupportSQLiteDatabase _db) {
                        // Column types and NOT NULL flags here must match the expected TableInfo
                        // in onValidateSchema, or opening a freshly created file fails validation.
                        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_ai_draw_record` (`AUTO_ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `AI_CREATE_TYPE` INTEGER NOT NULL, `AI_CREATE_ID` TEXT, `AI_RESULT_URL` TEXT, `RESOURCE_ID` TEXT, `RESULT_CODE` INTEGER NOT NULL, `NAME` TEXT, `CATEGORY_ID` TEXT, `CATEGORY_NAME` TEXT, `TOPIC_ID` TEXT, `TOPIC_NAME` TEXT, `COVER_URL` TEXT, `ORIGIN_URL` TEXT, `WIDTH` INTEGER NOT NULL, `HEIGHT` INTEGER NOT NULL, `FINISH_FILE_PATH` TEXT, `YJ_KEY_WORD` TEXT, `YJ_ratio` TEXT, `YJ_style` TEXT, `YJ_guidingForce` TEXT, `YJ_engine` TEXT, `YJ_enableFaceEnhance` TEXT, `YJ_colorMania` TEXT, `YJ_pictureCorrelation` TEXT, `CREATE_TIME` INTEGER NOT NULL, `USER_KEY_WORD` TEXT)");
                        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_ai_selected_picture_history_record` (`AUTO_ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `CREATE_TIME` INTEGER NOT NULL, `UPDATE_TIME` INTEGER NOT NULL, `USER_LOCAL_FILE_PATH` TEXT)");
                        // room_master_table keeps a single row, id 42, holding the schema identity
                        // hash; INSERT OR REPLACE overwrites that row rather than adding a second
                        // one, and the hash is checked again on later opens.
                        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ac5f0edcb361fc409358bffbbcf8101c')");
                    }

                    @Override
                    public void dropAllTables(SupportSQLiteDatabase _db) {
                        // Only the two data tables are dropped; room_master_table stays, and
                        // createAllTables rewrites its hash row afterwards.
                        _db.execSQL("DROP TABLE IF EXISTS `user_ai_draw_record`");
                        _db.execSQL("DROP TABLE IF EXISTS `user_ai_selected_picture_history_record`");
                        // Each registered callback is told about the destructive migration after
                        // both drops, so it sees a database whose old data is already gone.
                        if (mCallbacks != null) {
                            for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                                mCallbacks.get(_i).onDestructiveMigration(_db);
                            }
                        }
                    }

                    @Override
                    public void onCreate(SupportSQLiteDatabase _db) {
                        // Runs only when the file was just created, after createAllTables, so
                        // callbacks can seed rows into existing tables.
                        if (mCallbacks != null) {
                            for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                                mCallbacks.get(_i).onCreate(_db);
                            }
                        }
                    }

                    @Override
                    public void onOpen(SupportSQLiteDatabase _db) {
                        // mDatabase and the invalidation tracker are set before the callbacks run,
                        // so queries or writes from an onOpen callback already go through a
                        // tracked, open database.
                        mDatabase = _db;
                        internalInitInvalidationTracker(_db);
                        if (mCallbacks != null) {
                            for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                                mCallbacks.get(_i).onOpen(_db);
                            }
                        }
                    }

                    @Override
                    public void onPreMigrate(SupportSQLiteDatabase _db) {
                        // Removes FTS content sync triggers before migrations run, so a migration
                        // can alter tables without those triggers firing.
                        DBUtil.dropFtsSyncTriggers(_db);
                    }

                    // No post-migration work is needed, since this schema declares no FTS tables
                    // whose triggers would need recreating.
                    @Override
                    public void onPostMigrate(SupportSQLiteDatabase _db) {
                    }

                    @Override
                    public RoomOpenHelper.ValidationResult onValidateSchema(
                            SupportSQLiteDatabase _db) {
                        // Capacity 26 matches the 26 columns declared in the CREATE TABLE
                        // statement above.
                        final HashMap<String, TableInfo.Column> _columnsUserAiDrawRecord = new HashMap<String, TableInfo.Column>(26);
                        // The fourth argument is the primary key position: 1 marks AUTO_ID as the
                        // first and only key column, while 0 on every other column means not part
                        // of the key.
                        _columnsUserAiDrawRecord.put("AUTO_ID", new TableInfo.Column("AUTO_ID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                        // The third argument is the not-null flag, true exactly for the columns
                        // the DDL declares NOT NULL, such as AI_CREATE_TYPE, RESULT_CODE, WIDTH,
                        // HEIGHT and CREATE_TIME.
                        _columnsUserAiDrawRecord.put("AI_CREATE_TYPE", new TableInfo.Column("AI_CREATE_TYPE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsUserAiDrawRecord.put("AI_CREATE_ID", new TableInfo.Column("AI_CREATE_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsUserAiDrawRecord.put("AI_RESULT_URL", new TableInfo.Column("AI_RESULT_URL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsUserAiDrawRecord.put("RESOURCE_ID", new TableInfo.Column("RESOURCE_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsUserAiDrawRecord.put("RESULT_CODE", new TableInfo.Column("RESULT_CODE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsUserAiDrawRecord.put("NAME", new TableInfo.Column("NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsUserAiDrawRecord.put("CATEGORY_ID", new TableInfo.Column("CATEGORY_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsUserAiDrawRecord.put("CATEGORY_NAME", new TableInfo.Column("CATEGORY_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsUserAiDrawRecord.put("TOPIC_ID", new TableInfo.Column("TOPIC_ID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsUserAiDrawRecord.put("TOPIC_NAME", new TableInfo.Column("TOPIC_NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsUserAiDrawRecord.put("COVER_URL", new TableInfo.Column("COVER_URL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsUserAiDrawRecord.put("ORIGIN_URL", new TableInfo.Column("ORIGIN_URL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsUserAiDrawRecord.put("WIDTH", new TableInfo.Column("WIDTH", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsUserAiDrawRecord.put("HEIGHT", new TableInfo.Column("HEIGHT", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsUserAiDrawRecord.put("FINISH_FILE_PATH", new TableInfo.Column("FINISH_FILE_PATH", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsUserAiDrawRecord.put("YJ_KEY_WORD", new TableInfo.Column("YJ_KEY_WORD", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsUserAiDrawRecord.put("YJ_ratio", new TableInfo.Column("YJ_ratio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsUserAiDrawRecord.put("YJ_style", new TableInfo.Column("YJ_style", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsUserAiDrawRecord.put("YJ_guidingForce", new TableInfo.Column("YJ_guidingForce", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsUserAiDrawRecord.put("YJ_engine", new TableInfo.Column("YJ_engine", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsUserAiDrawRecord.put("YJ_enableFaceEnhance", new TableInfo.Column("YJ_enableFaceEnhance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsUserAiDrawRecord.put("YJ_colorMania", new TableInfo.Column("YJ_colorMania", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsUserAiDrawRecord.put("YJ_pictureCorrelation", new TableInfo.Column("YJ_pictureCorrelation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsUserAiDrawRecord.put("CREATE_TIME", new TableInfo.Column("CREATE_TIME", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsUserAiDrawRecord.put("USER_KEY_WORD", new TableInfo.Column("USER_KEY_WORD", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        // Both sets are empty because neither table declares foreign keys or
                        // indices; an index added to the DDL without adding it here would make
                        // equals fail.
                        final HashSet<TableInfo.ForeignKey> _foreignKeysUserAiDrawRecord = new HashSet<TableInfo.ForeignKey>(0);
                        final HashSet<TableInfo.Index> _indicesUserAiDrawRecord = new HashSet<TableInfo.Index>(0);
                        final TableInfo _infoUserAiDrawRecord = new TableInfo("user_ai_draw_record", _columnsUserAiDrawRecord, _foreignKeysUserAiDrawRecord, _indicesUserAiDrawRecord);
                        final TableInfo _existingUserAiDrawRecord = TableInfo.read(_db, "user_ai_draw_record");
                        // TableInfo.equals compares name, columns, foreign keys and indices, so
                        // any extra, missing or retyped column fails the check.
                        if (!_infoUserAiDrawRecord.equals(_existingUserAiDrawRecord)) {
                            return new RoomOpenHelper.ValidationResult(false, "user_ai_draw_record(com.ai.db.bean.AiDrawRecord).\n"
                                    + " Expected:\n" + _infoUserAiDrawRecord + "\n"
                                    + " Found:\n" + _existingUserAiDrawRecord);
                        }
                        // Capacity 4 matches the four columns of the selected picture history
                        // table.
                        final HashMap<String, TableInfo.Column> _columnsUserAiSelectedPictureHistoryRecord = new HashMap<String, TableInfo.Column>(4);
                        _columnsUserAiSelectedPictureHistoryRecord.put("AUTO_ID", new TableInfo.Column("AUTO_ID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsUserAiSelectedPictureHistoryRecord.put("CREATE_TIME", new TableInfo.Column("CREATE_TIME", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsUserAiSelectedPictureHistoryRecord.put("UPDATE_TIME", new TableInfo.Column("UPDATE_TIME", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsUserAiSelectedPictureHistoryRecord.put("USER_LOCAL_FILE_PATH", new TableInfo.Column("USER_LOCAL_FILE_PATH", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        final HashSet<TableInfo.ForeignKey> _foreignKeysUserAiSelectedPictureHistoryRecord = new HashSet<TableInfo.ForeignKey>(0);
                        final HashSet<TableInfo.Index> _indicesUserAiSelectedPictureHistoryRecord = new HashSet<TableInfo.Index>(0);
                        final TableInfo _infoUserAiSelectedPictureHistoryRecord = new TableInfo("user_ai_selected_picture_history_record", _columnsUserAiSelectedPictureHistoryRecord, _foreignKeysUserAiSelectedPictureHistoryRecord, _indicesUserAiSelectedPictureHistoryRecord);
                        final TableInfo _existingUserAiSelectedPictureHistoryRecord = TableInfo.read(_db, "user_ai_selected_picture_history_record");
                        if (!_infoUserAiSelectedPictureHistoryRecord.equals(_existingUserAiSelectedPictureHistoryRecord)) {
                            return new RoomOpenHelper.ValidationResult(false, "user_ai_selected_picture_history_record(com.ai.db.bean.SelectedPictureHistoryRecord).\n"
                                    + " Expected:\n" + _infoUserAiSelectedPictureHistoryRecord + "\n"
                                    + " Found:\n" + _existingUserAiSelectedPictureHistoryRecord);
                        }
                        // Reached only when both tables match their expected shape.
                        return new RoomOpenHelper.ValidationResult(true, null);
                    }
                }, "ac5f0edcb361fc409358bffbbcf8101c", "14d875001201dd6dabb43295a3cb1609"))
                .build();
        // The Room configuration supplies the factory, so the concrete SQLite helper is chosen
        // there rather than here.
        return config.sqliteOpenHelperFactory.create(configuration1);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean no shadow tables and no views; the trailing names are the tables
        // whose writes notify observers.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "user_ai_draw_record", "user_ai_selected_picture_history_record");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, since the deletes, checkpoint and VACUUM below do blocking
        // disk work.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both DELETEs share one transaction, so either both tables are emptied or, if one
            // fails, neither is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `user_ai_draw_record`");
            _db.execSQL("DELETE FROM `user_ai_selected_picture_history_record`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs even when a DELETE throws; without setTransactionSuccessful
            // having been reached, the deletes roll back.
            super.endTransaction();
            // A FULL checkpoint copies the WAL contents into the main file so that the VACUUM
            // below can shrink it; the cursor is closed at once because only the side effect
            // matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so when this method is called within an
            // outer transaction that is still open, the file is emptied but not compacted.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Keys map each class to the converter classes it declares as required, so Room can check
        // that every one of them was supplied when the database was built.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(AiDrawRecord.class, HistoryDbSpec.getRequiredConverters());
        _typeConvertersMap.put(SelectedPictureHistoryDao.class, SelectedPictureHistoryDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty because no auto-migration needs a spec class.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(
            @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No automatic migrations exist, so moving past version 4 relies on migrations added to
        // the builder or on destructive fallback.
        return Arrays.asList();
    }

    @Override
    public SelectedPictureHistoryDao historyDao() {
        // The fast path reads the volatile field without locking once the DAO exists.
        if (_selectedPictureHistoryDao != null) {
            return _selectedPictureHistoryDao;
        }
        synchronized(this) {
            // Checked again under the lock because another thread may have built the DAO between
            // the first check and acquiring the monitor; this keeps each database to a single
            // instance.
            if(_selectedPictureHistoryDao == null) {
                _selectedPictureHistoryDao = new SelectedPictureHistoryDaoImpl(this);
            }
            return _selectedPictureHistoryDao;
        }
    }
}
