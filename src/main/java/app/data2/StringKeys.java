/*
 * Provides three string constants, each decoded once by NibbleStringDecoder when the class loads.
 */
package app.data2;

import app.device.util.NibbleStringDecoder;

public class StringKeys {
    public static final String KEY_ONE = NibbleStringDecoder.decodeString(new byte[]{});
    public static final String KEY_TWO = NibbleStringDecoder.decodeString(new byte[]{});
    public static final String KEY_THREE = NibbleStringDecoder.decodeString(new byte[]{});
}
