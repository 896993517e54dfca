/*
 * Turns encoded text into plain strings through one shared StringDecoder; every public method
 * forwards to lookupString.
 */
package app.camera.home;

import app.util.strings.codec.text.StringDecoder;

public final class StringLookup {
    public static final StringDecoder decoder = new StringDecoder();

    // Decodes an encoded string with this class's fixed key.
    public static String lookupString(String index) {
        // All calls reuse the single static decoder with the same key, so equal inputs decode the
        // same way.
        return decoder.decode(index, "aj9Um");
    }

    public static String decode(String index) { return lookupString(index); }

    public static String get(String index) { return lookupString(index); }

    public static String lookup(String index) { return lookupString(index); }

    public static String decoder(String index) { return lookupString(index); }
}
