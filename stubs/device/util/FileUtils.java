// Stand-in for the crash-report SDK's device and file helpers (see app/cache4/CrashCore).
package device.util;

import android.content.Context;
import android.content.pm.Signature;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.zip.CRC32;

/**
 * Heap still available as max minus total plus free memory, as text; first signature's bytes or
 * empty; lowercase SHA-1 hex; whole-file CRC32.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** The heap this process may still use, in bytes. */
    public static String getSystemInfo() {
        Runtime runtime = Runtime.getRuntime();
        return String.valueOf(runtime.maxMemory() - runtime.totalMemory() + runtime.freeMemory());
    }

    public static long getFreeSpace(Context context) {
        return context.getFilesDir().getFreeSpace();
    }

    public static byte[] extractSignatures(Signature[] signatures) {
        return signatures == null || signatures.length == 0 ? new byte[0] : signatures[0].toByteArray();
    }

    public static String signatureHash(byte[] signature) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(signature)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public static long fileChecksum(File file) throws Exception {
        CRC32 crc = new CRC32();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                crc.update(buffer, 0, n);
            }
        }
        return crc.getValue();
    }
}
