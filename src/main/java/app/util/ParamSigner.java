/*
 * Turns a parameter map into a key=value&key=value string, then signs or verifies that string
 * through ConnectivityChecker with BaseCollector.keys and the given key. Both sign and signWithKey
 * remove the signature entry first, so the signature is never part of the signed text.
 */
package app.util;

import java.util.Iterator;
import java.util.Map;

import core.net.base.collect.BaseCollector;
import kotlin.text.StringsKt;

public class ParamSigner {
    public static String sign(Map<String, String> params, String key) throws IllegalArgumentException, IllegalAccessException {
        // Mutates the caller's map: its signature entry is gone after the call.
        params.remove("signature");
        return ConnectivityChecker.sign(buildParamString(params), BaseCollector.keys, key);
    }

    /**
     * Pairs come out in the map's own iteration order, so signer and verifier must pass maps that
     * iterate the same way; {a=1, b=2} in that order gives a=1&b=2. A null or empty map yields an
     * empty string, and a null value is appended as the text null.
     */
    public static String buildParamString(Map<String, String> params) {
        if (params == null) {
            return "";
        } else {
            StringBuffer buffer = new StringBuffer();
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                buffer.append(entry.getKey());
                buffer.append("=");
                buffer.append(entry.getValue());
                buffer.append("&");
            }

            String result = buffer.toString();
            // Drops the single trailing separator left by the loop.
            if (result.endsWith("&")) {
                result = StringsKt.removeSuffix(result, "&");
            }

            return result;
        }
    }

    public static boolean signWithKey(Map<String, String> params, String key, String signature) throws IllegalArgumentException {
        params.remove("signature");
        return ConnectivityChecker.verify(buildParamString(params), BaseCollector.keys, key, signature);
    }
}
