/*
 * A key-value target for building JSON; put may throw JSONException.
 */
package app.wallpaper.util;

import org.json.JSONException;

public interface JsonSink {
    void put(String key, Object value) throws JSONException;
}
