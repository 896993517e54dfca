/*
 * Splits an order string of k=v pairs joined by & into a map.
 */
package app.pay;

import java.util.HashMap;
import java.util.Map;

/** Reads an Alipay order string ("k=v&k=v") into its fields. */
public final class OrderInfoParser {
    public static Map<String, String> parseOrderInfo(String orderInfo) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs with no '=' or an empty key are skipped: "a=1&=2&b" gives {a=1}. A later
            // duplicate key replaces the earlier one.
            if (eq > 0) {
                fields.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return fields;
    }
}
