package app.database.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 历史记录-选择的图片
 */
@Entity(tableName = "user_ai_selected_picture_history_record")
public final class SelectedPictureHistoryRecord {
    /**
     * An autoId of 0 marks a record that is not yet stored, because the insert statement turns 0
     * into NULL and SQLite then picks the key.
     */
    @ColumnInfo(name = "AUTO_ID")
    @PrimaryKey(autoGenerate = true)
    public long autoId;
    @ColumnInfo(name = "CREATE_TIME")
    public long createTime;
    @ColumnInfo(name = "UPDATE_TIME")
    public long updateTime;
    @ColumnInfo(name = "USER_LOCAL_FILE_PATH")
    public String userLocalFilePath;

    public SelectedPictureHistoryRecord(long autoId, long createTime, long updateTime, String userLocalFilePath) {
        this.autoId = autoId;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.userLocalFilePath = userLocalFilePath;
    }

    public final long getAutoId() {
        return this.autoId;
    }

    public final long getCreateTime() {
        return this.createTime;
    }

    public final long getUpdateTime() {
        return this.updateTime;
    }

    public final void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public final String getUserLocalFilePath() {
        return this.userLocalFilePath;
    }

    /**
     * Each set mask bit replaces its argument with a default: bit 1 sets autoId to 0, bit 2 sets
     * createTime to 0, bit 4 sets updateTime to 0 and bit 8 sets the path to null. For example,
     * mask 5 zeroes autoId and updateTime but keeps createTime and the path.
     */
    public SelectedPictureHistoryRecord(long autoId, long createTime, long updateTime, String userLocalFilePath, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0L : autoId, (mask & 2) != 0 ? 0L : createTime, (mask & 4) == 0 ? updateTime : 0L, (mask & 8) != 0 ? null : userLocalFilePath);
    }

    public SelectedPictureHistoryRecord() {
        // Mask 15 sets all four bits, so the fields become 0, 0, 0 and null.
        this(0L, 0L, 0L, null, 15, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelectedPictureHistoryRecord)) {
            return false;
        }
        SelectedPictureHistoryRecord selectedPictureHistoryRecord = (SelectedPictureHistoryRecord) obj;
        // autoId is part of equality, so a stored record and an otherwise identical unsaved copy
        // with id 0 are not equal.
        if (this.autoId != selectedPictureHistoryRecord.autoId) {
            return false;
        }
        if (this.createTime != selectedPictureHistoryRecord.createTime) {
            return false;
        }
        if (this.updateTime != selectedPictureHistoryRecord.updateTime) {
            return false;
        }
        return Intrinsics.areEqual(this.userLocalFilePath, selectedPictureHistoryRecord.userLocalFilePath);
    }

    @Override
    public int hashCode() {
        // The three longs are combined with multiplier 31, and the path is then added, with a null
        // path counting as 0.
        int hashCode = ((((Long.hashCode(this.autoId) * 31) + Long.hashCode(this.createTime)) * 31) + Long.hashCode(this.updateTime)) * 31;
        String str = this.userLocalFilePath;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public String toString() {
        return "SelectedPictureHistoryRecord(autoId=" + this.autoId + ", createTime=" + this.createTime + ", updateTime=" + this.updateTime + ", userLocalFilePath=" + this.userLocalFilePath + ")";
    }
}
