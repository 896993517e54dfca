/*
 * Room database for draw records and selected-picture history, exposing the history DAO and
 * sharing one instance through Companion.getDatabase, which builds it lazily under double-checked
 * locking on the static field.
 */
package com.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.database.history.SelectedPictureHistoryDao;
import app.database.room.history.AiDrawRecord;
import app.database.model.SelectedPictureHistoryRecord;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Since destructive migration is enabled, raising this version without a migration drops and
 * recreates the tables, losing stored rows.
 */
@Database(entities = {AiDrawRecord.class, SelectedPictureHistoryRecord.class}, version = 4, exportSchema = false)
public abstract class AiDrawDatabase extends RoomDatabase {


    public abstract SelectedPictureHistoryDao historyDao();

    // Volatile so a thread that skips the lock still sees a fully built database.
    public static volatile AiDrawDatabase instance;
    public static final Companion Companion = new AiDrawDatabase.Companion((DefaultConstructorMarker)null);

    public static final AiDrawDatabase getInstance() {
        return instance;
    }

    public static final void setInstance(AiDrawDatabase database) {
        instance = database;
    }

    public static final class Companion {
        public Companion() {
        }

    // 双重检查加锁，保证只创建一个数据库实例
    public final AiDrawDatabase getDatabase(Context context) {
        AiDrawDatabase tmpInstance = getInstance();
        if (tmpInstance == null) {
            synchronized(this) {
                // Read again under the lock so a thread that waited does not build a second
                // database.
                tmpInstance = getInstance();
                if (tmpInstance == null) {
                    AiDrawDatabase database = Companion.buildDatabase(context);
                    instance = tmpInstance = database;
                }

            }
        }

        return tmpInstance;
    }

    public final AiDrawDatabase buildDatabase(Context context) {
        // Uses the application context so the database does not keep an activity alive.
        RoomDatabase.Builder<AiDrawDatabase> builder = Room.databaseBuilder(context.getApplicationContext(), AiDrawDatabase.class, "ai_draw_0");
        return (AiDrawDatabase)builder.fallbackToDestructiveMigration().build();
    }

        public Companion(DefaultConstructorMarker marker) {
        this();
    }
    }
}
