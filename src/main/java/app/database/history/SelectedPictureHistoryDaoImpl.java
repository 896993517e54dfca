/*
 * Room DAO implementation for selected-picture history rows. The constructor builds three
 * statement adapters over the given database: insert-or-replace, delete by AUTO_ID and update by
 * AUTO_ID. insert, update and delete each run their adapter inside a transaction that commits only
 * if the adapter returns normally. queryAll reads every row ordered by UPDATE_TIME descending and
 * maps each one to a SelectedPictureHistoryRecord.
 */
package app.database.history;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.database.model.SelectedPictureHistoryRecord;

/**
 * 历史记录-选择的图片 ORM具体实现
 */
public final class SelectedPictureHistoryDaoImpl implements SelectedPictureHistoryDao {
    public final EntityDeletionOrUpdateAdapter<SelectedPictureHistoryRecord> __deletionAdapterOfSelectedPictureHistoryRecord;
    public final EntityInsertionAdapter<SelectedPictureHistoryRecord> __insertionAdapterOfSelectedPictureHistoryRecord;
    public final RoomDatabase __db;
    public final EntityDeletionOrUpdateAdapter<SelectedPictureHistoryRecord> __updateAdapterOfSelectedPictureHistoryRecord;

    /**
     * Returns an empty list; the adapters below bind only longs and one nullable string.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public SelectedPictureHistoryDaoImpl(RoomDatabase database) {
        this.__db = database;
        // Binding indexes 1 to 4 follow the column order given in createQuery.
        this.__insertionAdapterOfSelectedPictureHistoryRecord = new EntityInsertionAdapter<SelectedPictureHistoryRecord>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, SelectedPictureHistoryRecord record) {
                statement.bindLong(1, record.getAutoId());
                statement.bindLong(2, record.getCreateTime());
                statement.bindLong(3, record.getUpdateTime());
                // A null path is stored as SQL NULL, and queryAll maps such a value back to null.
                if (record.getUserLocalFilePath() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, record.getUserLocalFilePath());
                }
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) turns an autoId of 0 into NULL, so SQLite assigns a new key. A
                // fresh record with autoId 0 gets the next id, while a record with autoId 7
                // replaces row 7.
                return "INSERT OR REPLACE INTO `user_ai_selected_picture_history_record` (`AUTO_ID`,`CREATE_TIME`,`UPDATE_TIME`,`USER_LOCAL_FILE_PATH`) VALUES (nullif(?, 0),?,?,?)";
            }
        };
        this.__deletionAdapterOfSelectedPictureHistoryRecord = new EntityDeletionOrUpdateAdapter<SelectedPictureHistoryRecord>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, SelectedPictureHistoryRecord record) {
                // Only the primary key is bound, so the record's other fields have no effect on
                // which row is deleted.
                statement.bindLong(1, record.getAutoId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `user_ai_selected_picture_history_record` WHERE `AUTO_ID` = ?";
            }
        };
        this.__updateAdapterOfSelectedPictureHistoryRecord = new EntityDeletionOrUpdateAdapter<SelectedPictureHistoryRecord>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement,
                    SelectedPictureHistoryRecord record) {
                // Indexes 1 and 5 both take autoId, so the row keeps its key and is found by it.
                // If no row has that id, nothing is updated.
                statement.bindLong(1, record.getAutoId());
                statement.bindLong(2, record.getCreateTime());
                statement.bindLong(3, record.getUpdateTime());
                if (record.getUserLocalFilePath() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, record.getUserLocalFilePath());
                }
                statement.bindLong(5, record.getAutoId());
            }

            @Override
            public String createQuery() {
                return "UPDATE OR REPLACE `user_ai_selected_picture_history_record` SET `AUTO_ID` = ?,`CREATE_TIME` = ?,`UPDATE_TIME` = ?,`USER_LOCAL_FILE_PATH` = ? WHERE `AUTO_ID` = ?";
            }
        };
    }

    @Override
    public void insert(SelectedPictureHistoryRecord record) {
        // Room throws here if this blocking call is made inside a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfSelectedPictureHistoryRecord.insert(record);
            // This is reached only if the adapter call did not throw. endTransaction in finally
            // then commits, or rolls back when an exception skipped this line.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(SelectedPictureHistoryRecord record) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle runs the UPDATE under the same commit-or-rollback rule as insert.
            this.__updateAdapterOfSelectedPictureHistoryRecord.handle(record);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(SelectedPictureHistoryRecord record) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // A record whose AUTO_ID matches no row deletes nothing.
            this.__deletionAdapterOfSelectedPictureHistoryRecord.handle(record);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<SelectedPictureHistoryRecord> queryAll() {
        // The SQL has no placeholders, hence zero bind arguments.
        RoomSQLiteQuery last = RoomSQLiteQuery.acquire("SELECT * FROM user_ai_selected_picture_history_record ORDER BY UPDATE_TIME DESC", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, last, false, null);
        try {
            // Column positions are looked up once by name and throw if a column is missing, so the
            // loop can read by index.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "AUTO_ID");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "CREATE_TIME");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "UPDATE_TIME");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "USER_LOCAL_FILE_PATH");
            // Sizing the list to the row count avoids resizing; an empty table gives an empty
            // list.
            List<SelectedPictureHistoryRecord> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(new SelectedPictureHistoryRecord(query.getLong(columnIndexOrThrow), query.getLong(columnIndexOrThrow2), query.getLong(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4)));
            }
            return arrayList;
        } finally {
            // The cursor is closed and the pooled query is released even if mapping a row throws.
            query.close();
            last.release();
        }
    }
}
