package app.wallpaper.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lays a logged JSON line out over indented lines; text that is not JSON comes back unchanged.
 */
public final class CacheCleaner {
    public static String clean(String message) {
        String text = message.trim();
        try {
            if (text.startsWith("{")) {
                return new JSONObject(text).toString(4);
            }
            if (text.startsWith("[")) {
                return new JSONArray(text).toString(4);
            }
        } catch (JSONException e) {
            return message;
        }
        return message;
    }
}
