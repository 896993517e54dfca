/*
 * Represents one wallpaper, built from explicit values, from just an id, or from a JSON object
 * plus a category id and name. The main constructor stores id, topicName, type, author, title,
 * thumbnailUrl and originUrl. The JSON constructor adds AI parameters, width and height with
 * fallbacks, strategy and tag. Equality and hash code depend only on id, so sets and maps treat
 * items with the same id as one.
 */
package app.ai.model;

import java.io.Serializable;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public class WallpaperItem implements Serializable {
    /**
     * type
     */
    public final int type;

    /**
     * Wallpaper ID
     */
    public String id;

    /* 作者信息 */
    public String author;

    /* 标题 */
    public String title;

    /* 缩略图 URL */
    public final String thumbnailUrl;

    /* 原图 URL */
    public String originUrl;

    public String strategy;

    /** The recommendation's id, reported with the picture's show. */
    public String tag;

    public String topicName;
    public AiParams aiParams;
    public int width;
    public int height;

    /**
     * The listed string parameters must be non-null, or the Intrinsics checks throw. originUrl and
     * collectStatus may be null.
     */
    public WallpaperItem(
            String id,
            int categoryId,
            String topicName,
            int type,
            String author,
            String title,
            String des,
            String downloadUrl,
            String thumbnailUrl,
            boolean isPayed,
            String filePath,
            int price,
            int templateType,
            String originUrl,
            Integer collectStatus) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(topicName, "topicName");
        Intrinsics.checkNotNullParameter(author, "author");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(des, "des");
        Intrinsics.checkNotNullParameter(downloadUrl, "downloadUrl");
        Intrinsics.checkNotNullParameter(thumbnailUrl, "thumbnailUrl");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        this.originUrl = originUrl;
        this.id = id;
        this.topicName = topicName;
        this.type = type;
        this.author = author;
        this.title = title;
        this.thumbnailUrl = thumbnailUrl;
        this.originUrl = originUrl;
    }

    /**
     * Creates an item that only carries an id.
     */
    public WallpaperItem(String id, boolean ignored) {
        // Fills every required string with an empty string, type with 0 and originUrl with null,
        // so only id must be supplied and non-null.
        this(id, 0, "", 0, "", "", "", "", "", false, "", 0, 1, null, null);
    }

    /**
     * Wallpaper item
     *
     */
    public WallpaperItem(JSONObject json, int categoryId, String categoryName) {
        // optString returns an empty string for missing keys, so the non-null checks of the main
        // constructor pass even on sparse JSON. categoryName becomes topicName, previewUrl becomes
        // thumbnailUrl, and type is always 0.
        this(
                json.optString("wallpaperId"),
                categoryId,
                categoryName,
                0,
                json.optString("author"),
                json.optString("name"),
                "",
                json.optString("templateUrl"),
                json.optString("previewUrl"),
                false,
                "",
                json.optInt("isPayed") == 1 && json.optInt("price") <= 0 ? 1 : json.optInt("price"),
                json.optInt("templateType"),
                json.optString("originUrl"),
                json.optInt("collectStatus"));
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(categoryName, "categoryName");
        // AiParams receives the same JSON object the item was built from.
        aiParams = new AiParams(json);
        json.optInt("dimension");
        json.optString("fileSize");
        int jsonWidth = json.optInt("width");
        // A missing or non-positive width falls back to 720; for example, width -3 gives 720.
        // Height uses 1280 the same way.
        width = jsonWidth > 0 ? jsonWidth : 720;
        json.optString("fileMd5");
        int jsonHeight = json.optInt("height");
        height = jsonHeight > 0 ? jsonHeight : 1280;
        json.optInt("iconStatus");
        if (json.optInt("isPayed") == 1) {
            json.optInt("payType");
        }
        // The explicit null fallback makes a missing strategy or recId key give null instead of an
        // empty string.
        strategy = json.optString("strategy", null);
        tag = json.optString("recId", null);
    }

    /**
     * A non-WallpaperItem argument falls through to Object.equals, which is identity and so gives
     * false. Two items compare equal when Intrinsics.areEqual finds their ids equal, including
     * when both ids are null.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof WallpaperItem)) {
            return super.equals(obj);
        }
        if (this == obj) {
            return true;
        }
        return Intrinsics.areEqual(id, ((WallpaperItem) obj).id);
    }

    public int hashCode() {
        // Matches equals by hashing only id, with 0 for a null id.
        return id != null ? id.hashCode() : 0;
    }

    /* put get set of method */
    public final int getWidth() {
        return this.width;
    }

    public final void setWidth(int i) {
        this.width = i;
    }

    public final int getType() {
        return this.type;
    }

    public final String getAuthor() {
        return this.author;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String str) {
        // Rejects null, since the checked parameter throws before assignment.
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.title = str;
    }

    public final String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    public final int getHeight() {
        return this.height;
    }

    public final void setHeight(int i) {
        this.height = i;
    }

    public final String getStrategy() {
        return this.strategy;
    }

    /**
     * Always returns an empty string, whatever the field values are.
     */
    public String toString() {
        return "";
    }

    public final String getId() {
        return this.id;
    }

    public final String getTopicName() {
        return this.topicName;
    }

    public final String getOriginUrl() {
        return this.originUrl;
    }

    public final AiParams getAiParams() {
        return this.aiParams;
    }
}
