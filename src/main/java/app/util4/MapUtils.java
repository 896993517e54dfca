/*
 * Map helpers that take null: isEmpty treats it as empty, and describe renders it as "null".
 */
package app.util4;

import java.util.Map;

public final class MapUtils {
    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static String describe(Map<?, ?> map) {
        return String.valueOf(map);
    }
}
