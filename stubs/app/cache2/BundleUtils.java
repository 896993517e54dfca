// Stand-in for the stats SDK's upload log and value-type helpers, which are not to be had here:
// results go to the system log; the type tests say what kind of value a bundle holds.
package app.cache2;

import android.util.Log;

public final class BundleUtils {
    public static void recordResult(int code, String url) {
        Log.d("StatsUpload", code + " " + url);
    }

    public static boolean isString(Object value) {
        return value instanceof String;
    }

    public static boolean isIntegral(Object value) {
        return value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte;
    }

    public static boolean isFloatingPoint(Object value) {
        return value instanceof Float || value instanceof Double;
    }

    public static boolean isBoolean(Object value) {
        return value instanceof Boolean;
    }

    public static boolean isArrayList(Object value) {
        return value instanceof java.util.ArrayList;
    }
}
