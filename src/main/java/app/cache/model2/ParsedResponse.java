package app.cache.model2;

/**
 * What a push message asks to show: its display type (1 picture notification, 2 text
 * notification, 3 none), notification id, title, texts, pictures and notification flags, and the
 * payload it carries.
 */
public class ParsedResponse {
    public int type;
    public int total;
    public String title;
    public String id;
    public String name;
    public String description;
    public String imageUrl;
    public String bigImageUrl;
    public int flags;
    public String key;

    public int getType() {
        return type;
    }

    public int getTotal() {
        return total;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public String getKey() {
        return key;
    }

    public int getFlags() {
        return flags;
    }
}
