/*
 * Computes a file's MD5 by feeding 8 KB chunks to a MessageDigest and formatting the result as
 * hex. Any failure, such as a missing file or no MD5 provider, yields null. The stream is closed
 * in every case.
 */
package app.device.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import app.io.crc.StreamUtils;

public final class DigestUtils {
    /**
     * The file's MD5 in lower-case hex, or null when it cannot be read.
     */
    public static String hashFile(File file) {
        InputStream input = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            input = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            // Reads until read returns -1 at end of file.
            while ((read = input.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            // Signum 1 makes the 16 digest bytes a positive number, and %032x restores leading
            // zeros so the result is always 32 digits.
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            return null;
        } finally {
            StreamUtils.closeQuietly(input);
        }
    }
}
