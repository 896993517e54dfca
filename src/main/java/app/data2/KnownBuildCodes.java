/*
 * Holds a thread-safe list seeded with three build codes when the class loads, plus a shared empty
 * byte array and a TaggedBytes built from tag 1 and that array.
 */
package app.data2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.net.interceptor.TaggedBytes;

public class KnownBuildCodes {
    /**
     * Single calls are synchronized, but iterating the list still requires locking on the list
     * itself.
     */
    public static final List<Integer> KNOWN_CODES = Collections.synchronizedList(new ArrayList());
    public static final byte[] EMPTY_BYTES = new byte[0];
    public static final TaggedBytes EMPTY_TAGGED = new TaggedBytes((byte) 1, EMPTY_BYTES);

    static {
        KNOWN_CODES.add(Integer.valueOf(67253109));
        KNOWN_CODES.add(Integer.valueOf(84017781));
        KNOWN_CODES.add(Integer.valueOf(67276405));
    }
}
