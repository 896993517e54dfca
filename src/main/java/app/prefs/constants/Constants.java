/*
 * Holds one string key, computed once at class load by decoding a byte array with
 * NibbleStringDecoder.
 */
package app.prefs.constants;

import app.camera.home.StringLookup;

import app.device.util.NibbleStringDecoder;

public class Constants {

    public static final String key;

    static {
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        key = NibbleStringDecoder.decodeString(new byte[]{});
    }
}
