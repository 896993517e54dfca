package app.wallpaper.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects the fields a request block puts and makes them the request's JSON body.
 */
public final class RequestBuilder implements JsonSink {
    public final JSONObject json = new JSONObject();

    @Override
    public void put(String key, Object value) throws JSONException {
        json.put(key, value);
    }

    public RequestPayload build() {
        return new JsonParams(json);
    }
}
