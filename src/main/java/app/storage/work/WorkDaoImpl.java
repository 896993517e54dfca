/*
 * Room DAO implementation over tb_work. insert runs the insertion adapter inside a transaction and
 * returns the new row id. queryPage binds its page arguments and reads the cursor column by column
 * into WorkItem objects. It then releases the cursor and the pooled statement in every case.
 */
package app.storage.work;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import app.storage.entity.WorkItem;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WorkDaoImpl implements WorkDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter __insertionAdapterOfVideoItem;

  public WorkDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns the key. Any other id is inserted
    // as given, and OR ABORT makes a duplicate id fail the insert.
    this.__insertionAdapterOfVideoItem = new EntityInsertionAdapter<WorkItem>(__db) {
      public String createQuery() {
        return "INSERT OR ABORT INTO `tb_work`(`id`,`path`) VALUES (nullif(?, 0),?)";
      }

      public void bind(SupportSQLiteStatement stmt, WorkItem value) {
        stmt.bindLong(1, value.getId());
        if (value.getPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPath());
        }
      }
    };
  }

  @Override
  public long insert(WorkItem video) {
    // endTransaction in the finally block commits only if setTransactionSuccessful ran. An
    // exception from the insert rolls back and propagates to the caller.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfVideoItem.insertAndReturnId(video);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

    @Override
    public List<WorkItem> queryPage(int index, int size) {
        // The three placeholders are the limit, then index and size multiplied for the offset. For
        // example, index 2 and size 20 bind 20, 2, 20. That skips 40 rows and returns rows 41 to
        // 60 by descending id.
        final String _sql = "SELECT * FROM tb_work  order by id desc limit (?) OFFSET  (?*?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, size);

        _argIndex=2;
        _statement.bindLong(_argIndex, index);

        _argIndex=3;
        _statement.bindLong(_argIndex, size);


        __db.assertNotSuspendingTransaction();

        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // A missing column throws here instead of reading the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            // The list is presized from the row count. An empty result gives an empty list, not
            // null.
            final List<WorkItem> _result = new ArrayList<WorkItem>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final WorkItem _item;
                _item = new WorkItem();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpPath;
                _tmpPath = _cursor.getString(_cursorIndexOfPath);
                _item.setPath(_tmpPath);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the statement returned to Room's pool even if reading a row
            // throws.
            _cursor.close();
            _statement.release();
        }
    }
}
