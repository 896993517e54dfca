/*
 * Holds one Room database per process, made on first use.
 */
package app.storage.work;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.storage.entity.WorkItem;

/** The user's saved works (table tb_work), kept in the "works" database. */
@Database(entities = {WorkItem.class}, version = 1, exportSchema = false)
public abstract class WorkDatabase extends RoomDatabase {
    private static volatile WorkDatabase instance;

    public abstract WorkDao workDao();

    // The field is volatile and re-checked under the lock, so two threads racing here build only
    // one instance. Only the first caller's context is used, and only as its application context,
    // so no activity is kept.
    public static WorkDatabase get(Context context) {
        if (instance == null) {
            synchronized (WorkDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), WorkDatabase.class, "works").build();
                }
            }
        }
        return instance;
    }
}
