/*
 * Hashes a string's UTF-8 bytes with a MessageDigest and renders the digest as lowercase hex, two
 * characters per byte.
 */
package app.wallpaper.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import app.camera.home.StringLookup;

public final class HashUtils {

    public static String toHex(byte[] input) {
        if (input.length <= 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder(input.length);
        for (byte b : input) {
            // Masking with 0xff maps a negative byte into 0..255, so -1 prints as ff. A value
            // below 16, such as 10, gives a, which is padded to 0a.
            String hex = Integer.toHexString(b & 0xff);
            if (hex.length() < 2) {
                sb.append(0);
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    public static String digestHex(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance(StringLookup.lookupString("LC4M"));
            digest.update(input.getBytes(StandardCharsets.UTF_8));
            return toHex(digest.digest());
        } catch (Exception e) {
            return "";
        }
    }
}
