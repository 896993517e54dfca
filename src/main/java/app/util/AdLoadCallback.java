/*
 * Records timestamped lines passed to println (the Printer interface that Looper message logging
 * calls) and, when a crash is handled, attaches those lines plus a stack dump of every live thread
 * to the report's custom data. The static list is the state shared by println and handleCrash, and
 * every access to it locks on the list.
 */
package app.util;

import android.os.Looper;
import android.util.Printer;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Map;

import app.crash.core.res.BaseCrashHandler;
import app.crash.core.res.CrashInfo;

public class AdLoadCallback extends BaseCrashHandler implements Printer {
    /**
     * Holds at most ten entries, each the current time in milliseconds, a space, then the logged
     * line.
     */
    public static final ArrayList<String> logs = new ArrayList<>();

    /**
     * Writes each thread as a "#id,name" header followed by one space-indented line per frame, so
     * a thread with two frames produces three lines.
     */
    public static byte[] dumpThreads(Map<Thread, StackTraceElement[]> threadMap) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(baos));
        
        for (Map.Entry<Thread, StackTraceElement[]> entry : threadMap.entrySet()) {
            Thread thread = entry.getKey();
            writer.write("#" + thread.getId() + "," + thread.getName() + "\n");
            StackTraceElement[] elements = entry.getValue();
            for (StackTraceElement element : elements) {
                writer.write(" " + element + "\n");
            }
        }

        // Flushing first is required, or text still held in the writer's buffer would be missing
        // from the returned bytes.
        writer.flush();
        byte[] result = baos.toByteArray();
        writer.close();
        return result;
    }

    @Override
    public void println(String s) {
        synchronized (logs) {
            logs.add(System.currentTimeMillis() + " " + s);
            // Adding an eleventh line drops the oldest one, so the list stays at ten entries.
            if (logs.size() > 10) {
                logs.remove(0);
            }
        }
    }

    @Override
    public void handleCrash(CrashInfo info, Thread t, Throwable e) {
        // stop recording main looper messages
        Looper.getMainLooper().setMessageLogging(null);
        
        // A message already being dispatched may still log a line, so the list is read under its lock.
        CrashInfo.CustomData customData = info.getCustomData();
        StringBuilder logBuilder = new StringBuilder();
        synchronized (logs) {
            for (String log : logs) {
                logBuilder.append(log).append("\n");
            }
        }
        customData.put("mainLooperLog", logBuilder.toString());

        // Any failure while dumping is printed and swallowed, so the looper log already stored
        // stays in the report.
        try {
            Map<Thread, StackTraceElement[]> threads = Thread.getAllStackTraces();
            customData.putString("threadCount", String.valueOf(threads.size()));
            customData.putBytes("threads", dumpThreads(threads));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
