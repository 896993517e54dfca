package app.database.history;

import androidx.room.Dao;

/** The AI draw records' data access; the tree holds none of its queries, so it declares none. */
@Dao
public interface AiDrawRecord {
}
