package app.telemetry;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base of the "cdb" tables' data access: holds the open database.
 */
public class DatabaseBase {
    public final SQLiteDatabase database;

    public DatabaseBase(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Ends the open transaction, if any; a failure is ignored.
     */
    public void endTransaction() {
        try {
            if (database.inTransaction()) {
                database.endTransaction();
            }
        } catch (Exception ignored) {
        }
    }

    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception ignored) {
            }
        }
    }
}
