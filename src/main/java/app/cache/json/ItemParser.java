package app.cache.json;

import org.json.JSONObject;

import app.cache.model2.CacheEntry;

/** Reads a push message from the JSON the push SDK hands over (its message body or its extras). */
public final class ItemParser {
    public static CacheEntry parse(String message) {
        CacheEntry entry = new CacheEntry();
        try {
            JSONObject object = new JSONObject(message);
            entry.id = object.optString("id");
            entry.title = object.optString("title");
            entry.data = object.optString("data");
            entry.type = object.optString("type");
            entry.platform = object.optInt("platform");
            entry.json = object.optString("json", message);
        } catch (Exception e) {
            entry.json = message;
        }
        return entry;
    }

    public static CacheEntry parseExtras(String extras) {
        return parse(extras);
    }
}
