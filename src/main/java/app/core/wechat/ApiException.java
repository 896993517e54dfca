/*
 * Both methods are static; the only shared state is one SecureRandom, and generateSign reads the
 * secret from WxPayConfig on each call.
 */
package app.core.wechat;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/// WeChat Pay request signing: a random nonce, and the MD5 of the sorted non-empty parameters
/// with the app secret appended as key, in upper case.
public final class ApiException {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String generateNonceStr() {
        // Produces 128 random bits in hex without leading zeros, so the nonce is at most 32
        // characters and may be shorter.
        return new BigInteger(128, RANDOM).toString(16);
    }

    public static String generateSign(TreeMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap iterates keys in ascending String order. For example, {b=2, a=1, c=""} gives
        // "a=1&b=2&key=" followed by the secret.
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null && !e.getValue().isEmpty()) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        sb.append("key=").append(WxPayConfig.INSTANCE.getAppSecret());
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            // %032x pads the 128-bit digest to 32 hex digits, keeping leading zero bytes;
            // Locale.ROOT keeps the upper-casing the same in every device language.
            return String.format("%032x", new BigInteger(1, digest)).toUpperCase(Locale.ROOT);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this only wraps the checked exception.
            throw new IllegalStateException(e);
        }
    }
}
