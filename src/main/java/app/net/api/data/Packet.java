/*
 * Builds an outgoing binary message by rewriting one byte array: deflate compresses it, frame adds
 * a header and masks the body, and withShortLength adds a 16-bit length prefix. Each step replaces
 * data and returns this, so calls chain and each wraps the previous output.
 */
package app.net.api.data;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import app.io.crc.StreamUtils;

public class Packet {
    public byte[] data;

    public Packet(byte[] data) {
        this.data = data;
    }

    /**
     * Writes one flag byte, the big-endian body length, a CRC32 of the masked body, then the
     * masked body; a 3-byte body yields 1+4+4+3 = 12 bytes.
     */
    public Packet frame(int flags, int key) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);

        try {
            dos.write(flags);
            int length = data.length;
            dos.writeInt(length);
            for (int i = 0; i < length; i++) {
                // Masking changes the array in place, so only the low 8 bits of key matter and any
                // other holder of the array sees the masked bytes.
                data[i] = (byte) (data[i] ^ key);
            }

            CRC32 crc32 = new CRC32();
            crc32.update(data);
            dos.writeInt((int) crc32.getValue());
            dos.write(data);
            dos.flush();
        } catch (Exception e) {
            onError(e);
        } finally {
            StreamUtils.closeQuietly(bos);
            StreamUtils.closeQuietly(dos);
        }
        // Closing a ByteArrayOutputStream has no effect, so its bytes can still be read here.
        data =bos.toByteArray();
        return this;
    }

    public Packet deflate() {
        Deflater deflater = new Deflater(9, true);

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        DeflaterOutputStream deflaterOutput = new DeflaterOutputStream(bos, deflater);
        try {
            deflaterOutput.write(data);
        } catch (Exception e) {
            onError(e);
        }

        try {
            // finish writes out the compressor's remaining output; without it the tail of the
            // compressed data would be missing.
            deflaterOutput.finish();
            deflaterOutput.flush();
        } catch (IOException e) {
            onError(e);
        } finally {
            StreamUtils.closeQuietly(deflaterOutput);
            StreamUtils.closeQuietly(bos);
            // end releases the deflater's native memory, which closing the stream does not do for
            // a deflater passed in.
            deflater.end();
        }
        data = bos.toByteArray();
        return this;
    }

    public Packet withShortLength() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            // The mask keeps only the low 16 bits, so a 70000-byte body gets the prefix 4464.
            dos.writeShort(data.length & 0xFFFF);
            dos.write(data);
            dos.flush();
        } catch (Exception e) {
            onError(e);
        } finally {
            StreamUtils.closeQuietly(bos);
            StreamUtils.closeQuietly(dos);
        }
        data = bos.toByteArray();
        return this;
    }

    public byte[] bytes() {
        return data;
    }

    public static void onError(Throwable th) {
    }
}
