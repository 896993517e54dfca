/*
 * Round-trips request bodies through Packet's encoders and ActionMessage's decoders: deflate then
 * inflate, gzip then gunzip, and a framed header read back field by field.
 */
package app.net.api.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;
import org.junit.Test;

public class PayloadCodecTest {
    private static final byte[] JSON = "{\"page\":1,\"size\":20}".getBytes(StandardCharsets.UTF_8);

    @Test
    public void deflatedBodyInflatesBack() {
        // Passes a copy, so the shared constant stays the expected value whatever Packet does with
        // its array.
        byte[] packed = new Packet(JSON.clone()).deflate().bytes();
        assertArrayEquals(JSON, ActionMessage.inflate(new ByteArrayInputStream(packed)));
    }

    @Test
    public void frameCarriesFlagLengthAndChecksumOfTheXoredBody() throws IOException {
        byte[] framed = new Packet(new byte[] {1, 2, 3}).frame(0x104, 0x0F).bytes();
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(framed));
        // Frame layout read here: one flag byte, the body length as a big-endian int, the CRC32 of
        // the XORed body, then that body; flag 0x104 reads back as its low byte, 4.
        assertEquals(4, in.readByte());
        assertEquals(3, in.readInt());
        // Each byte is XORed with the key 0x0F before the CRC is taken.
        byte[] body = {1 ^ 0x0F, 2 ^ 0x0F, 3 ^ 0x0F};
        CRC32 crc = new CRC32();
        crc.update(body);
        assertEquals((int) crc.getValue(), in.readInt());
        byte[] rest = new byte[3];
        in.readFully(rest);
        assertArrayEquals(body, rest);

        byte[] shortened = new Packet(new byte[70000]).withShortLength().bytes();
        // The first two bytes read as a big-endian unsigned short; 70000 minus 65536 is 4464, so
        // the length is kept modulo 65536.
        assertEquals(4464, ((shortened[0] & 0xFF) << 8) | (shortened[1] & 0xFF));
    }

    @Test
    public void gzipBodyUnpacksAndBrokenOneGivesNull() throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(bos)) {
            gz.write(JSON);
        }
        assertArrayEquals(JSON, ActionMessage.gunzip(new ByteArrayInputStream(bos.toByteArray())));
        // Plain JSON has no gzip header, so gunzip returns null instead of throwing.
        assertNull(ActionMessage.gunzip(new ByteArrayInputStream(JSON)));
    }
}
