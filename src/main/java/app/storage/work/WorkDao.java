/*
 * Room DAO for tb_work: insert returns the new row id, and queryPage reads one page, newest id
 * first.
 */
package app.storage.work;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import app.storage.entity.WorkItem;

@Dao
public interface WorkDao {

    @Insert
    long insert(WorkItem video);

    /**
     * The offset is index*size, so index is zero-based. For example, index 1 with size 10 skips 10
     * rows and returns the next 10.
     */
    @Query("SELECT * FROM tb_work  order by id desc limit (:size) OFFSET  (:index*:size)")
    List<WorkItem> queryPage(int index,int size);

}
