/*
 * Loads a native library by name. When the system loader is skipped or fails, it falls back to a
 * copy found in, or extracted into, the app's files directory. loadLibrary chooses the route.
 * loadFallback searches the files directory, drops copies older than the APK, and otherwise calls
 * extractLibrary to unpack the entry for the current ABI from the APK. The ABI comes from a system
 * property read by reflection and is kept in cachedAbi for the rest of the process. Failures of
 * the final load call are logged rather than thrown.
 */
package app.crash.core.res.nativeloader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.camera.home.StringLookup;

public class NativeLoader {

    /**
     * Null until getCpuAbi first runs. After that it holds the property value or the fallback
     * default, and it is reused from then on.
     */
    public static String cachedAbi;

    public static void loadLibrary(Context context, String libraryName) {
        // A null context ends the call silently, with nothing loaded.
        if (context == null) {
            return;
        }

        // for one ABI the system loader is skipped and the library is located manually
        if (StringLookup.lookupString("") .equals(getCpuAbi())) {
            loadFallback(context, libraryName);
        } else {
            // Any Throwable from the system loader, such as UnsatisfiedLinkError, sends the call
            // down the manual path.
            try {
                System.loadLibrary(libraryName);
            } catch (Throwable e) {
                loadFallback(context, libraryName);
            }
        }
    }

    public static final void loadFallback(Context context, String libraryName) {

        String libPath = null;

        // Turns the bare name into the platform file name; for example, foo becomes libfoo.so on
        // Android.
        String libFileName = System.mapLibraryName(libraryName);

        // Only the files directory is searched. extractLibrary writes into that same directory
        // through getFileStreamPath, so an earlier extraction is found here.
        if (context.getFilesDir() != null) {
            libPath = findLibrary(libFileName, context.getFilesDir().getAbsolutePath());
        }
        // A copy older than the APK was extracted from an earlier version of the app
        if (libPath != null && new File(libPath).lastModified() < new File(context.getApplicationInfo().publicSourceDir).lastModified()) {
            libPath = null;
        }
        // With no usable copy, one is unpacked from the APK. extractLibrary first deletes any
        // stale file at the target.
        if (TextUtils.isEmpty(libPath)) {
            String sourceApk = context.getApplicationInfo().publicSourceDir;
            String realLibFile = context.getFileStreamPath(libFileName).getAbsolutePath();
            libPath = extractLibrary(sourceApk, realLibFile, libFileName);
        }

        // When extraction also fails, the system loader is tried once more as a last resort.
        if (TextUtils.isEmpty(libPath)) {
            try {
                System.loadLibrary(libraryName);
            } catch (Throwable e) {
                Log.e(StringLookup.lookupString(""), "", e);
            }
        } else {
            try {
                System.load(libPath);
            } catch (Throwable e) {
                Log.e(StringLookup.lookupString(""), "", e);
            }
        }
    }

    /**
     * Splits searchPath on a looked-up separator and returns the absolute path of the first
     * directory that holds a readable file of that name. An empty search path or no match yields
     * null.
     */
    public static String findLibrary(String libFileName, String searchPath) {
        if (!TextUtils.isEmpty(searchPath)) {
            String[] paths = searchPath.split(StringLookup.lookupString(""));
            for (String path : paths) {
                File file = new File(path, libFileName);
                if (file.canRead()) {
                    return file.getAbsolutePath();
                }
            }
        }
        return null;
    }

    // copies the library for the current ABI out of the APK to destTo
    public static String extractLibrary(String zipFile, String destTo, String libFileName) {
        ZipFile zip = null;
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            zip = new ZipFile(zipFile);

            // The old file is removed before the entry is looked up, so a missing entry leaves no
            // copy behind.
            File destFile = new File(destTo);
            if (destFile.exists()) {
                destFile.delete();
            }

            // The entry name is built as a looked-up prefix, the ABI directory, a looked-up
            // separator, and then the library file name.
            ZipEntry zipEntry = zip.getEntry(StringLookup.lookupString("") + getAbiDirectory() + StringLookup.lookupString("") + libFileName);
            if (zipEntry != null) {
                is = zip.getInputStream(zipEntry);
                fos = new FileOutputStream(destTo);
                byte[] buff = new byte[1024 * 4];
                int read;
                // Copies in 4 KiB chunks until read returns -1 at end of stream.
                while ((read = is.read(buff)) >= 0) {
                    fos.write(buff, 0, read);
                }
                fos.flush();
                fos.close();
                // Passing false grants read and execute to all users, not only the owner.
                destFile.setReadable(true, false);
                destFile.setExecutable(true, false);
                // Only a fully copied entry returns destTo. A missing entry or any exception falls
                // through to return null, and the exception is discarded.
                return destTo;
            }
        } catch (Exception e) {

        } finally {
            // The streams are closed here as well, so they are released on the exception path too.
            // Closing fos again after the normal close has no effect.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {

                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {

                }
            }

            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException e) {

                }
            }
        }
        return null;
    }

    /**
     * Reads the ABI property only once. An empty or failed read falls back to a fixed looked-up
     * default, and either result is cached.
     */
    public static String getCpuAbi() {
        if (cachedAbi != null) {
            return cachedAbi;
        }

        cachedAbi = getSystemProperty(StringLookup.lookupString(""));
        if (TextUtils.isEmpty(cachedAbi)) {
            cachedAbi = StringLookup.lookupString("");
        }
        return cachedAbi;
    }

    /**
     * Maps the ABI, ignoring case, to an APK library directory name. Two ABI values share one
     * directory, a third gets another, and every other value gets a default.
     */
    public static String getAbiDirectory() {
        String abi = getCpuAbi();
        if (StringLookup.lookupString("") .equalsIgnoreCase(abi) || StringLookup.lookupString("").equalsIgnoreCase(abi)) {
            return StringLookup.lookupString("");
        }
        if (StringLookup.lookupString("") .equalsIgnoreCase(abi)) {
            return StringLookup.lookupString("");
        }
        return StringLookup.lookupString("");
    }

    // reads a system property through reflection
    public static String getSystemProperty(String propName) {
        if (TextUtils.isEmpty(propName)) {
            return null;
        }

        try {
            // Calls a static String-taking method on a looked-up class by reflection, which is why
            // invoke gets a null receiver. An empty name or any failure returns null.
            Class<?> clazz = Class.forName(StringLookup.lookupString(""));
            Method getMethod = clazz.getDeclaredMethod(StringLookup.lookupString(""), String.class);
            getMethod.setAccessible(true);
            return (String) getMethod.invoke(null, propName);
        } catch (Throwable e) {

        }
        return null;
    }
}
