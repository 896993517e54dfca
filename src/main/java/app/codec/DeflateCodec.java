/*
 * Compresses and restores byte arrays in the zlib format through java.util.zip, as one of the
 * codecs Compressor can pick. compress feeds the whole input at once and drains the deflater in 1
 * KB chunks. decompress inflates in chunks of the same size and returns whatever it recovered when
 * the stream ends, stalls or turns out to be malformed. The native Deflater or Inflater is
 * released with end() before the result is returned.
 */
package app.codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import app.storage.Compressor;

public class DeflateCodec implements Compressor.Codec {
    @Override
    public byte[] compress(byte[] b) {
        Deflater deflater = new Deflater();
        deflater.setLevel(9);
        deflater.setInput(b);
        // finish() marks the input as complete, so finished() turns true once all output,
        // including the trailer, has been drained; without it the loop below would never end.
        deflater.finish();
        ByteArrayOutputStream bos = new ByteArrayOutputStream(b.length);
        byte[] buf = new byte[1024];
        while (!deflater.finished()) {
            int n = deflater.deflate(buf);
            bos.write(buf, 0, n);
        }
        deflater.end();
        try {
            bos.close();
        } catch (IOException e) {
        }
        return bos.toByteArray();
    }

    @Override
    public byte[] decompress(byte[] bytes) {
        Inflater decompressor = new Inflater();
        decompressor.setInput(bytes);
        ByteArrayOutputStream bos = new ByteArrayOutputStream(bytes.length);
        byte[] buf = new byte[1024];
        while (!decompressor.finished()) {
            try {
                int count = decompressor.inflate(buf);
                // stop on truncated input instead of looping forever
                if (count == 0 && (decompressor.needsInput() || decompressor.needsDictionary())) {
                    break;
                }
                bos.write(buf, 0, count);
            } catch (DataFormatException e) {
                // A malformed stream ends the loop, and the bytes inflated before the error are
                // still returned.
                break;
            }
        }
        decompressor.end();
        try {
            bos.close();
        } catch (IOException e) {
        }
        return bos.toByteArray();
    }
}
