/*
 * Turns each map entry into a CacheEntry3 whose source reports that entry's key and value, with an
 * empty string and the current time. It saves those records as snapshots, then hands the same map
 * to ConfigCache.storeAll. An empty map saves an empty list.
 */
package com.ai.app;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.telemetry.CacheEntry3;
import app.telemetry.CacheStore;
import app.telemetry.ConfigCache;
import app.telemetry.ConfigSource;

/** The config service's answer, which no server gives here, kept as the app's fetch keeps one. */
public final class RemoteConfigAnswer {
    public static void answer(Map<String, String> values) {
        List<CacheEntry3> rows = new ArrayList<>();
        for (Map.Entry<String, String> value : values.entrySet()) {
            rows.add(new CacheEntry3(new ConfigSource() {
                public String getKey() {
                    return value.getKey();
                }

                public Object getValue() {
                    return value.getValue();
                }
            }, "", System.currentTimeMillis()));
        }
        CacheStore.saveSnapshots(rows);
        ConfigCache.storeAll(values);
    }
}
