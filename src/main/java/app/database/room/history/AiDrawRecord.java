/*
 * Room maps each public field to the column named in its ColumnInfo, so renaming a Java field
 * leaves the table as it is, while changing a column or table name changes the schema. int and
 * long fields become INTEGER columns that default to 0, and String fields become TEXT columns that
 * may hold null.
 */
package app.database.room.history;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One AI picture request and its result, as the AI draw database keeps it (table user_ai_draw_record). */
@Entity(tableName = "user_ai_draw_record")
public class AiDrawRecord {
    /**
     * With autoGenerate on a primitive key, inserting a record whose autoId is 0 lets SQLite
     * assign the next id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "AUTO_ID")
    public long autoId;
    @ColumnInfo(name = "AI_CREATE_TYPE")
    public int aiCreateType;
    @ColumnInfo(name = "AI_CREATE_ID")
    public String aiCreateId;
    @ColumnInfo(name = "AI_RESULT_URL")
    public String aiResultUrl;
    @ColumnInfo(name = "RESOURCE_ID")
    public String resourceId;
    @ColumnInfo(name = "RESULT_CODE")
    public int resultCode;
    @ColumnInfo(name = "NAME")
    public String name;
    @ColumnInfo(name = "CATEGORY_ID")
    public String categoryId;
    @ColumnInfo(name = "CATEGORY_NAME")
    public String categoryName;
    @ColumnInfo(name = "TOPIC_ID")
    public String topicId;
    @ColumnInfo(name = "TOPIC_NAME")
    public String topicName;
    @ColumnInfo(name = "COVER_URL")
    public String coverUrl;
    @ColumnInfo(name = "ORIGIN_URL")
    public String originUrl;
    @ColumnInfo(name = "WIDTH")
    public int width;
    @ColumnInfo(name = "HEIGHT")
    public int height;
    @ColumnInfo(name = "FINISH_FILE_PATH")
    public String finishFilePath;
    /**
     * The YJ_ columns are all String fields, so any number or flag among them is stored as text.
     */
    @ColumnInfo(name = "YJ_KEY_WORD")
    public String yjKeyWord;
    @ColumnInfo(name = "YJ_ratio")
    public String yjRatio;
    @ColumnInfo(name = "YJ_style")
    public String yjStyle;
    @ColumnInfo(name = "YJ_guidingForce")
    public String yjGuidingForce;
    @ColumnInfo(name = "YJ_engine")
    public String yjEngine;
    @ColumnInfo(name = "YJ_enableFaceEnhance")
    public String yjEnableFaceEnhance;
    @ColumnInfo(name = "YJ_colorMania")
    public String yjColorMania;
    @ColumnInfo(name = "YJ_pictureCorrelation")
    public String yjPictureCorrelation;
    @ColumnInfo(name = "CREATE_TIME")
    public long createTime;
    @ColumnInfo(name = "USER_KEY_WORD")
    public String userKeyWord;
}
