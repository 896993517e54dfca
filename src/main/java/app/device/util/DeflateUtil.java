package app.device.util;

import app.codec.DeflateCodec;

/** Deflate compression of the stats events' values, through the app's deflate codec. */
public final class DeflateUtil {
    public static byte[] compress(byte[] data) {
        return new DeflateCodec().compress(data);
    }
}
