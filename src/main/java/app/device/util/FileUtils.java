/*
 * Deletes a file; a null or failed delete gives false.
 */
package app.device.util;

import java.io.File;

public final class FileUtils {
    public static boolean deleteFile(File file) {
        return file != null && file.delete();
    }
}
