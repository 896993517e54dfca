package app.device.util;

import android.app.Application;
import android.os.Build;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The name of the process this code runs in. A process of its own is named after the package with
 * a ':' suffix; the main process carries the package name alone.
 */
public final class ProcessUtils {
    public static String processName;

    public static String getProcessName() {
        if (processName == null) {
            processName = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : readCmdline();
        }
        return processName;
    }

    public static boolean isMainProcess() {
        String name = getProcessName();
        return name == null || name.indexOf(':') < 0;
    }

    private static String readCmdline() {
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buf = new byte[256];
            int n = in.read(buf);
            int end = 0;
            while (end < n && buf[end] != 0) {
                end++;
            }
            return new String(buf, 0, end, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
