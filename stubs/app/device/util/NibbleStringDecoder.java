// Stand-in: the app's decoder of its byte-encoded hidden strings is not part of this tree. This
// one decodes nothing: it gives back the bytes it is handed as text.
package app.device.util;

import java.nio.charset.StandardCharsets;

public final class NibbleStringDecoder {
    public static String decodeString(byte[] encoded) {
        return new String(encoded, StandardCharsets.UTF_8);
    }
}
