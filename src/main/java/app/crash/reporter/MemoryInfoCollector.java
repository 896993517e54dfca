/*
 * Adds used and maximum heap sizes to the crash report as short size strings. On an
 * OutOfMemoryError it also writes a heap dump into a report file, but only when the data
 * partition's free space exceeds the used heap plus 100 MiB.
 */
package app.crash.reporter;

import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;

import java.io.IOException;

import static app.camera.home.StringLookup.lookupString;

import app.crash.core.res.BaseCrashHandler;
import app.crash.core.res.CrashInfo;

public class MemoryInfoCollector extends BaseCrashHandler {

    public static boolean isUnset(String value) {
        // Calling equals on the looked-up constant makes a null value return false instead of
        // throwing.
        return lookupString("").equals(value);
    }

    /**
     * Divides at most twice by 1024, truncating each time. 5,000,000 becomes 4882 and then 4 with
     * the second label, 1023 stays "1023" with no label, and 3 GiB shows as 3072 with the second
     * label.
     */
    public static String formatBytes(long val) {
        String sizeSpec = null;
        if (val >= 1024) {
            sizeSpec = lookupString("");
            val /= 1024;

            if (val >= 1024) {
                sizeSpec = lookupString("");
                val /= 1024;
            }
        }
        StringBuilder s = new StringBuilder(Long.toString(val));

        if (sizeSpec != null) {
            s.append(sizeSpec);
        }

        return s.toString();
    }

    public static long availableDataBytes() {
        final StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize;
        long availableBlocks;
        // Long getters exist from API 18; the older int values are widened to long before
        // multiplying, so the product does not overflow int.
        if (Build.VERSION.SDK_INT >= 18) {
            blockSize = stat.getBlockSizeLong();
            availableBlocks = stat.getAvailableBlocksLong();
        } else {
            blockSize = stat.getBlockSize();
            availableBlocks = stat.getAvailableBlocks();
        }
        return blockSize * availableBlocks;
    }

    @Override
    public void handleCrash(CrashInfo crashInfo, Thread thread, Throwable throwable) {
        Runtime r = Runtime.getRuntime();
        // used is the heap currently allocated, while total is the maximum the heap may grow to.
        final long used = r.totalMemory() - r.freeMemory();
        final long total = r.maxMemory();

        crashInfo.getReportData().addInfo(lookupString(""), formatBytes(used));
        crashInfo.getReportData().addInfo(lookupString(""), formatBytes(total));

        try {
            // Dump the heap on an OutOfMemoryError if the data partition has room for it.
            long availableBytes = availableDataBytes();
            // 104857600 is 100 × 1024 × 1024 bytes. Any other throwable skips the dump whatever
            // the free space.
            final boolean enoughFreeSpace = throwable instanceof OutOfMemoryError && availableBytes > (used + 104857600L);

            if (enoughFreeSpace) {
                String srcFileName = crashInfo.getFiles().createFile(lookupString("")).getAbsolutePath();
                // dumpHprofData can throw IOException; the catch swallows it, so the HPROF mark is
                // set only when the dump returns normally.
                Debug.dumpHprofData(srcFileName);
                crashInfo.mark(lookupString(""), CrashInfo.ReportKey.HPROF);
            }
        } catch (IOException ioe) {
        }
    }
}
