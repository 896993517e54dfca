/*
 * Room entity mapping each tb_work row to an auto-numbered id and a path.
 */
package app.storage.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "tb_work")
public final class WorkItem {
    /**
     * Leaving id at 0 lets SQLite assign it on insert, because the insert statement turns 0 into
     * NULL.
     */
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    public int id;
    /**
     * A null path is stored as SQL NULL.
     */
    @ColumnInfo(name = "path")
    public String path;

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final String getPath() {
        return path;
    }

    public final void setPath(String path) {
        this.path = path;
    }
}
