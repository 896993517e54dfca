/*
 * Keeps named event counters in memory, saves them to a per-process properties file and later
 * reports and clears them. init loads the file once and creates the Handler on the given Looper,
 * and the static increment and scheduleReport methods only post messages to it. handleMessage then
 * does all counting, saving and reporting on that Looper's thread. The counters table and the
 * handler are static, so every instance and caller shares them, and both posting methods do
 * nothing until init has run.
 */
package app.netstats;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

import app.camera.home.StringLookup;
import app.cache2.ConfigValues;
import app.device.util.ProcessUtils;
import app.io.crc.StreamUtils;

public class CounterStore implements Handler.Callback {
    /**
     * The process name is part of the file name, so each process reads and writes its own file;
     * load, save and delete all use this one name.
     */
    public static final String fileName = (ProcessUtils.getProcessName() + StringLookup.lookupString(""));
    /**
     * Stays null until init, so calls to increment and scheduleReport made earlier are dropped
     * without error.
     */
    public static Handler eventHandler;
    public static final Properties counters = new Properties();
    /**
     * Set before the file is read, so a second init call does nothing even when the first load
     * failed.
     */
    public static boolean started;
    public final Context context;
    /**
     * Counts increments since the last successful save; only case 2 resets it, after store
     * succeeds, so failed writes keep pushing it toward the immediate-save limit of 10.
     */
    public int writeCount;

    public CounterStore(Context context) {
        this.context = context;
    }

    public static void init(Context context, Looper looper) {
        if (!started) {
            started = true;
            eventHandler = new Handler(looper, new CounterStore(context));
            FileInputStream propsInput = null;
            try {
                // openFileInput throws FileNotFoundException (an IOException) when the file does
                // not exist yet, so a first run ends up in the IOException branch and starts with
                // empty counters.
                propsInput = context.openFileInput(fileName);
                if (propsInput != null) {
                    counters.load(propsInput);
                } else {
                    Analytics.reportCode(22);
                }
                if (propsInput != null) {
                    StreamUtils.closeQuietly(propsInput);
                }
            } catch (IOException e) {
                if (propsInput != null) {
                    StreamUtils.closeQuietly(propsInput);
                }
            } catch (IllegalArgumentException e2) {
                // Properties.load throws IllegalArgumentException on a malformed escape; when the
                // message holds the looked-up text, the file is deleted so the next start does not
                // fail on it again.
                if (e2.getMessage() != null && e2.getMessage().contains(StringLookup.lookupString(""))) {
                    context.deleteFile(fileName);
                    Analytics.reportCode(21);
                }
                if (propsInput != null) {
                    StreamUtils.closeQuietly(propsInput);
                }
            } catch (Throwable th) {
                if (propsInput != null) {
                    StreamUtils.closeQuietly(propsInput);
                }
                // Anything else is rethrown after closing; started is already true, so init will
                // not try loading again.
                throw th;
            }
        }
    }

    public static void increment(String eventName) {
        if (eventHandler != null) {
            // Only posts the name as what=1; the count itself changes in handleMessage on the
            // Looper thread.
            eventHandler.sendMessage(eventHandler.obtainMessage(1, eventName));
        }
    }

    public static void scheduleReport() {
        if (eventHandler != null) {
            // Dropping a pending report first means calls less than 3000 ms apart keep pushing it
            // back, so the report runs 3 s after the last call.
            eventHandler.removeMessages(3);
            eventHandler.sendEmptyMessageDelayed(3, 3000);
        }
    }

    // 1: count an event, 2: save the counters to the file, 3: report and reset the counters
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                String eventName = (String) msg.obj;
                // The looked-up prefix on each key is what case 3 uses to find counters; a missing
                // or non-numeric value counts as 0, so the first event stores 1.
                String key = StringLookup.lookupString("") + eventName;
                int count = 0;
                try {
                    count = Integer.parseInt(counters.getProperty(key, StringLookup.lookupString("")));
                } catch (NumberFormatException e) {
                }
                counters.setProperty(key, String.valueOf(count + 1));
                this.writeCount++;
                // Debounces saving: nine events 1 s apart each cancel and reschedule the save, so
                // it runs 3 s after the ninth.
                eventHandler.removeMessages(2);
                if (this.writeCount < 10) {
                    eventHandler.sendEmptyMessageDelayed(2, 3000);
                    break;
                }
                // On the tenth unsaved event, writeCount reaches 10 and the save jumps ahead of
                // everything else queued, so a steady stream of events still gets written.
                eventHandler.sendMessageAtFrontOfQueue(eventHandler.obtainMessage(2));
                break;
            case 2:
                FileOutputStream propsOutput = null;
                try {
                    propsOutput = this.context.openFileOutput(fileName, 0);
                    if (propsOutput != null) {
                        // Mode 0 replaces the file, so it always holds exactly the current table.
                        counters.store(propsOutput, null);
                        this.writeCount = 0;
                    }
                    if (propsOutput != null) {
                        StreamUtils.closeQuietly(propsOutput);
                        break;
                    }
                    return false;
                } catch (AssertionError e2) {
                    if (propsOutput != null) {
                        StreamUtils.closeQuietly(propsOutput);
                        break;
                    }
                    // With no stream or a failed write, writeCount is not reset and the counters
                    // stay only in memory until a later save.
                    return false;
                } catch (Exception e3) {
                    if (propsOutput != null) {
                        StreamUtils.closeQuietly(propsOutput);
                        break;
                    }
                    return false;
                } catch (Throwable th) {
                    if (propsOutput != null) {
                        StreamUtils.closeQuietly(propsOutput);
                    }
                    throw th;
                }
            case 3:
                Enumeration<Object> keys = counters.keys();
                while (keys.hasMoreElements()) {
                    String propertyName = (String) keys.nextElement();
                    if (propertyName.startsWith(StringLookup.lookupString(""))) {
                        // The event name is what remains after cutting off the prefix by its
                        // length.
                        String eventName2 = propertyName.substring(StringLookup.lookupString("").length());
                        int eventCount = 0;
                        try {
                            eventCount = Integer.parseInt(counters.getProperty(propertyName, StringLookup.lookupString("")));
                        } catch (NumberFormatException e4) {
                        }
                        if (eventCount > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString(StringLookup.lookupString(""), eventName2);
                            bundle.putInt(StringLookup.lookupString(""), eventCount);
                            try {
                                Thread.sleep(1);
                            } catch (InterruptedException e5) {
                            }
                            // Only counters above zero are logged, one bundle per event, with a 1
                            // ms pause before each.
                            Analytics.getInstance().logEvent(67297397, bundle);
                        }
                    }
                }
                // Clearing and then saving the empty table also empties the file; without the
                // save, a restart would reload and report the same counts again.
                ConfigValues.setStoredLong(System.currentTimeMillis());
                counters.clear();
                eventHandler.sendEmptyMessage(2);
                break;
        }
        return false;
    }
}
