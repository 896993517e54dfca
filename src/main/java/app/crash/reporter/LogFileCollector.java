/*
 * Attaches log data about this app to a crash report. handleCrash first reads a fixed-path text
 * file and copies each section that begins at a line containing a looked-up marker and the package
 * name, and ends at a line containing a second marker, into a new report file. When no section is
 * found, that output file is deleted and the method falls back to attaching every file in another
 * directory whose name contains the package name.
 */
package app.crash.reporter;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;

import static app.camera.home.StringLookup.lookupString;

import app.crash.core.res.BaseCrashHandler;
import app.crash.core.res.CrashInfo;

import app.io.crc.StreamUtils;

public class LogFileCollector extends BaseCrashHandler {
    public Context context;

    public LogFileCollector(Context context) {
        this.context = context;
    }

    public static boolean isLogName(String name) {
        // Returns false for null names instead of throwing.
        return name != null && name.startsWith(lookupString(""));
    }

    @Override
    public void handleCrash(final CrashInfo crashInfo, Thread thread, Throwable throwable) {
        final String packageName = context.getPackageName();
        boolean logcatExtracted = false;
        final File fileTemp = new File(lookupString(""));
        if (fileTemp.exists()) {
            // copy only the sections of the log that mention this package
            try {
                File outFile = crashInfo.getFiles().createFile(lookupString(""));
                // The mark is set before anything is copied, and it stays even if the empty output
                // file is later deleted.
                crashInfo.mark(lookupString(""), CrashInfo.ReportKey.ATTACHED);

                BufferedReader r = new BufferedReader(new FileReader(fileTemp));
                FileWriter w = new FileWriter(outFile);

                boolean write = false;
                String line;
                // Output lags the input by one line. For lines A, B (start) and C (end), reaching
                // B writes A, and reaching C writes B and then C, so the line before the start is
                // included. If the first line is the start line, an empty line is written first.
                String prev = "";
                while ((line = r.readLine()) != null) {
                    if (!write && line.contains(lookupString("")) && line.contains(packageName)) {
                        write = true;
                        logcatExtracted = true;
                    }

                    if (write) {
                        w.write(prev + "\n");
                    }

                    // A start line that also holds the end marker opens and closes its section at
                    // once.
                    if (write && line.contains(lookupString(""))) {
                        w.write(line + "\n");
                        // Closing the section lets a later start line open another, while
                        // logcatExtracted stays true.
                        write = false;
                    }

                    prev = line;
                }
                w.flush();
                StreamUtils.closeQuietly(w);
                StreamUtils.closeQuietly(r);
                // Removes the output when nothing matched, so an empty file is never attached.
                if (!logcatExtracted && outFile.exists()) {
                    outFile.delete();
                }
            } catch (Throwable ignore) {
            }
        }

        // The directory scan runs only when the log file produced no section.
        if (logcatExtracted) {
            return;
        }

        // otherwise attach the files whose names contain the package name
        final File cacheDir = new File(lookupString(""));
        if (cacheDir.exists()) {
            // find any files and attach them.
            final File[] files = cacheDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File file, String s) {
                    // Matches on the file name only; s is the name and file is the parent
                    // directory.
                    return s.contains(packageName);
                }
            });

            if (files != null) {
                for (File temp : files) {
                    // iterate over them.
                    try {
                        final String name = temp.getName();
                        crashInfo.getFiles().addFile(
                                name.startsWith(lookupString("")) ? name : lookupString("") + name, temp);
                        crashInfo.mark(lookupString(""), CrashInfo.ReportKey.ATTACHED);
                    } catch (Throwable ignore) {
                    }
                }
            }
        }
    }
}
