/*
 * Round-trips a short repetitive text through the gzip and deflate codecs. The gzip output must
 * start with the gzip magic bytes, and empty input must compress to an empty array. The deflate
 * output must be shorter than its input.
 */
package app.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class CodecTest {
    /**
     * The word is repeated so that compression has redundancy to remove, which the length check in
     * the deflate test depends on.
     */
    private static final byte[] TEXT =
        "wallpaper wallpaper wallpaper wallpaper".getBytes(StandardCharsets.UTF_8);

    @Test
    public void gzipRoundTrips() {
        GzipCodec codec = new GzipCodec();
        byte[] packed = codec.compress(TEXT);
        assertEquals(0x1f, packed[0]);
        assertEquals((byte) 0x8b, packed[1]);
        assertArrayEquals(TEXT, codec.decompress(packed));
        // Compressing empty input yields zero bytes, not a gzip header.
        assertEquals(0, codec.compress(new byte[0]).length);
    }

    @Test
    public void deflateRoundTrips() {
        DeflateCodec codec = new DeflateCodec();
        byte[] packed = codec.compress(TEXT);
        assertEquals(true, packed.length < TEXT.length);
        assertArrayEquals(TEXT, codec.decompress(packed));
    }
}
