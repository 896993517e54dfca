/*
 * Room DAO for the selected-picture history table. queryAll returns rows with the latest update
 * time first, insert and update replace on conflict (strategy 1), and delete removes the row
 * matching the primary key.
 */
package app.database.history;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import app.database.model.SelectedPictureHistoryRecord;

/**
 * 历史记录-选择的图片 ORM
 */
@Dao
public interface SelectedPictureHistoryDao {

    @Query("SELECT * FROM user_ai_selected_picture_history_record ORDER BY UPDATE_TIME DESC")
    List<SelectedPictureHistoryRecord> queryAll();

    @Insert(onConflict = 1)
    void insert(SelectedPictureHistoryRecord record);

    @Update(onConflict = 1)
    void update(SelectedPictureHistoryRecord record);

    @Delete
    void delete(SelectedPictureHistoryRecord record);
}
