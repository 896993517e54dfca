/*
 * Parses the config service's reply, a JSON object, into keys and string values. Each value goes
 * to CacheStore as a CacheEntry3 in the "" namespace and to ConfigCache. The result is the number
 * of keys. Any failure, from reading the body to storing, gives an error result with -1, the HTTP
 * code and the exception.
 */
package app.telemetry;

import android.content.Context;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.broadcast.channel.collect.BaseCollector;
import app.cache.request.RequestCallback;
import app.net.ApiResult;
import okhttp3.Response;

/**
 * Reads the config service's answer, a JSON object of keys and values, into the store and the
 * cache; the result is the number of values kept.
 */
public final class ReportLoader extends RequestCallback<Integer> {
    public final Context context;
    public final BaseCollector.Event event;

    public ReportLoader(Context context, BaseCollector.Event event) {
        this.context = context;
        this.event = event;
    }

    @Override
    public ApiResult<Integer> parse(Response response) throws IOException {
        try {
            // string() reads the whole body and closes it, so the body cannot be read again. An
            // empty body or text that is not a JSON object throws and lands in the catch.
            JSONObject values = new JSONObject(response.body().string());
            // Every row of one reply gets the same timestamp.
            long now = System.currentTimeMillis();
            Map<String, String> entries = new HashMap<>();
            List<CacheEntry3> rows = new ArrayList<>();
            for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Android's getString turns non-string values into text; for example true gives
                // "true" and a JSON null gives "null".
                String value = values.getString(key);
                entries.put(key, value);
                rows.add(new CacheEntry3(new ConfigSource() {
                    public String getKey() {
                        return key;
                    }

                    public Object getValue() {
                        return value;
                    }
                }, "", now));
            }
            // The store is written before the cache. If saving throws, the cache is left untouched
            // and the result is -1. For example, {"a":"1","b":true} stores two rows and returns 2.
            CacheStore.saveSnapshots(rows);
            ConfigCache.storeAll(entries);
            return new ApiResult<>(Integer.valueOf(entries.size()));
        } catch (Exception e) {
            return new ApiResult<>(-1, response.code(), e);
        }
    }
}
