/*
 * Decompresses a whole raw-deflate byte array into a new array in one call.
 */
package org.lorvaria.mediation.am.flatbuffer.utils;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class GZipUtils {
    /**
     * Inflates raw deflate data (no zlib header), as ProtocolResponse writes it.
     */
    public static byte[] inflate(byte[] data) {
        // Passing true selects raw deflate, with no zlib header or checksum.
        Inflater inflater = new Inflater(true);
        inflater.setInput(data);
        ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length * 2);
        byte[] buf = new byte[1024];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buf);
                // Truncated input or a dictionary requirement stops the loop instead of spinning
                // forever, and the output gathered so far is returned.
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                bos.write(buf, 0, n);
            }
        } catch (DataFormatException e) {
            // Corrupt data surfaces as an unchecked exception.
            throw new IllegalArgumentException(e);
        } finally {
            inflater.end();
        }
        return bos.toByteArray();
    }
}
