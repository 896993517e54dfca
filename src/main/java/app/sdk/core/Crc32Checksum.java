/*
 * Computes the CRC-32 of a byte array, returning -1 instead of throwing when the computation
 * fails.
 */
package app.sdk.core;

import java.util.zip.CRC32;

public class Crc32Checksum {
    public static long crc32(byte[] encodedBytes) {
        try {
            CRC32 crc32 = new CRC32();
            crc32.update(encodedBytes);
            return crc32.getValue();
        } catch (Exception e) {
            return -1;
        }
    }
}
