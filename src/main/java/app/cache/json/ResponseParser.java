/*
 * Turns a push message's JSON text into a ParsedResponse. Each field falls back to a default when
 * its key is missing: 0 for numbers and an empty string for text.
 */
package app.cache.json;

import org.json.JSONObject;

import app.cache.model2.ParsedResponse;

/** Reads what a push message's JSON asks to show. */
public final class ResponseParser {
    public static ParsedResponse parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            ParsedResponse response = new ParsedResponse();
            response.type = object.optInt("type");
            response.total = object.optInt("total");
            response.title = object.optString("title");
            response.id = object.optString("id");
            response.name = object.optString("name");
            response.description = object.optString("description");
            response.imageUrl = object.optString("imageUrl");
            response.bigImageUrl = object.optString("bigImageUrl");
            response.flags = object.optInt("flags");
            response.key = object.optString("key");
            return response;
        } catch (Exception e) {
            // Text that is not a JSON object ends here, so callers must check for a null result.
            return null;
        }
    }
}
