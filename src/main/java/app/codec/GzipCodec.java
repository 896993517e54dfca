/*
 * Wraps byte arrays in the gzip format with GZIPOutputStream and GZIPInputStream, as the second
 * codec Compressor can pick. Empty input is returned unchanged in both directions, so no header is
 * written or parsed for it. I/O errors never propagate: compress then returns whatever reached the
 * buffer, and decompress returns the bytes read so far.
 */
package app.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import app.storage.Compressor;

public class GzipCodec implements Compressor.Codec {
    @Override
    public byte[] compress(byte[] bytes) {
        // An empty array is passed back as is, so decompress(compress(empty)) also stays empty.
        if (bytes.length == 0) {
            return bytes;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gzipOPS = new GZIPOutputStream(bos);
            gzipOPS.write(bytes);
            gzipOPS.finish();
            gzipOPS.close();
        } catch (IOException e) {
        }
        return bos.toByteArray();
    }

    @Override
    public byte[] decompress(byte[] bytes) {
        if (bytes.length == 0) {
            return bytes;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
        try {
            GZIPInputStream gzipInput = new GZIPInputStream(bis);
            byte[] buf = new byte[1024];
            while (true) {
                int len = gzipInput.read(buf);
                if (len >= 0) {
                    bos.write(buf, 0, len);
                } else {
                    // read returns -1 at end of stream, which is the only normal way out of this
                    // loop.
                    return bos.toByteArray();
                }
            }
        } catch (IOException e) {
            return bos.toByteArray();
        }
    }
}
