package common.app.util.codec;

import java.nio.charset.StandardCharsets;

/** Reads a text back from its UTF-8 bytes; null stays null. */
public final class AppIds {
    private AppIds() {
    }

    public static String decodeBytes(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }
}
