/*
 * Assembles a query-style parameter string that describes the app and the device. buildParams
 * collects app ids, the advertising id when present, manufacturer, model, SDK level and fixed
 * numbers into a HashMap. buildQuery URL-encodes each pair, and filterPrintable then drops any
 * character outside printable ASCII. Because the map is a HashMap, the order of pairs in the
 * output is not fixed.
 */
package app.storage;

import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import app.ads.AdvertisingId;
import app.cache.page.AppContextHolder;
import app.camera.home.StringLookup;
import app.support.util.PushSdk;

public class StatsBuilder {
    public static String buildParams() {
        Map<String, String> fields = new HashMap<>();
        fields.put(StringLookup.lookupString(""), String.valueOf(PushSdk.getAppInfo().getAppId()));
        fields.put(StringLookup.lookupString(""), AppContextHolder.getAppId());
        fields.put(StringLookup.lookupString(""), String.valueOf(1));
        // The advertising id field is left out entirely when no id is available.
        if (AdvertisingId.getId() != null) {
            fields.put(StringLookup.lookupString(""), AdvertisingId.getId().toString());
        }
        fields.put(StringLookup.lookupString(""), Build.MANUFACTURER);
        fields.put(StringLookup.lookupString(""), Build.MODEL);
        fields.put(StringLookup.lookupString(""), String.valueOf(Build.VERSION.SDK_INT));
        fields.put(StringLookup.lookupString(""), String.valueOf(228));
        String params = buildQuery(fields, StringLookup.lookupString(""));
        if (params != null) {
            return filterPrintable(params);
        }
        return null;
    }

    /**
     * Keeps only characters from 0x20 to 0x7E; after URL encoding the input is normally ASCII
     * already, so this rarely removes anything.
     */
    public static String filterPrintable(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c >= ' ' && c <= '~') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String buildQuery(Map<String, String> data, String encoding) {
        StringBuilder sb = new StringBuilder();
        try {
            // Each pair is written as key=value followed by ';', so the result ends with ';'. With
            // "UTF-8", {"a":"b c"} gives "a=b+c;". Pairs whose value is null are skipped, and an
            // empty map gives "".
            for (Map.Entry<String, String> kv : data.entrySet()) {
                if (kv.getValue() != null) {
                    sb.append(URLEncoder.encode(kv.getKey(), encoding));
                    sb.append('=');
                    sb.append(URLEncoder.encode(kv.getValue(), encoding));
                    sb.append(';');
                }
            }
            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            // An encoding name the JVM does not support becomes an unchecked RuntimeException.
            throw new RuntimeException(StringLookup.lookupString("") + encoding, e);
        }
    }
}
