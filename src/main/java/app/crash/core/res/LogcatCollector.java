/*
 * Runs an external command built from six lookup strings and attaches the process's standard
 * output to the crash report as a stream.
 */
package app.crash.core.res;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.camera.home.StringLookup;
import app.crash.core.res.BaseCrashHandler;
import app.crash.core.res.CrashInfo;

public class LogcatCollector extends BaseCrashHandler {
    @Override
    public void handleCrash(CrashInfo cInfo, Thread thread, Throwable ex) {
        List<String> commandLine = new ArrayList<>();
        commandLine.add(StringLookup.lookupString(""));
        commandLine.add(StringLookup.lookupString(""));
        commandLine.add(StringLookup.lookupString(""));
        commandLine.add(StringLookup.lookupString(""));
        commandLine.add(StringLookup.lookupString(""));
        commandLine.add(StringLookup.lookupString(""));

        try {
            // The array form runs the command without a shell; the stream is handed to putStream
            // unread and the process is not waited on here, while a failure to start leaves the
            // field out.
            Process process = Runtime.getRuntime()
                    .exec(commandLine.toArray(new String[commandLine.size()]));
            InputStream inputStream = process.getInputStream();
            cInfo.getReportBuilder()
                    .putStream(StringLookup.lookupString(""), inputStream);
        } catch (Throwable th) {
        }
    }
}
