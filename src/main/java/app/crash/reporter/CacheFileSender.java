/*
 * Attaches the files in a subdirectory of the app's external cache directory to the crash report.
 * Before listing that directory, handleCrash calls a static method found by reflection. Each file
 * is then added under its own name, or under its name with a looked-up prefix when it lacks one,
 * and the report is marked as having attachments.
 */
package app.crash.reporter;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Method;

import static app.camera.home.StringLookup.lookupString;

import app.crash.core.res.BaseCrashHandler;
import app.crash.core.res.CrashInfo;

public class CacheFileSender extends BaseCrashHandler {
    public final Context context;

    public CacheFileSender(Context context) {
        this.context = context;
    }


    @Override
    public void handleCrash(CrashInfo crashInfo, Thread thread, Throwable throwable) {
        final File externalCacheDir = context.getExternalCacheDir();
        // The external cache directory can be unavailable, for example when shared storage is not
        // mounted; then nothing is attached.
        if (externalCacheDir == null) {
            return;
        }
        // The suffix is joined to the path as plain text, so it has to carry its own separator.
        final File file = new File(externalCacheDir.getPath() + lookupString(""));

        if (file.exists()) {
            // attach any files found
            invokeStaticMethod(lookupString(""));

            final File[] files = file.listFiles();
            // listFiles returns null when the path is not a directory or cannot be read.
            if (files != null) {
                for (File temp : files) {
                    // iterate over them.
                    try {
                        final String name = temp.getName();
                        crashInfo.getFiles().addFile(
                                name.startsWith(lookupString("")) ? name : lookupString("") + name, temp);
                        // A failure on one file is swallowed and only skips that file.
                        crashInfo.mark(lookupString(""), CrashInfo.ReportKey.ATTACHED);
                    } catch (Throwable ignore) {
                    }
                }
            }
        }
    }

    /**
     * Class and method names come from lookupString, and the argument is methodName. getMethod
     * finds only public methods, and invoking with a null receiver needs a static one taking a
     * single String. Every exception is swallowed.
     */
    public final void invokeStaticMethod(String methodName) {
        try {
            final Class<?> clazz = Class.forName(lookupString(""));
            Method m = clazz.getMethod(lookupString(""), String.class);
            m.setAccessible(true);
            m.invoke(null, methodName);
        } catch (Exception e) {
        }
    }
}
