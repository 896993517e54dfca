// Stand-in for the crash-report SDK's report files (see app/cache4/CrashCore): each crash's report
// sits in its own folder under the app's files.
package app.cache4;

import android.content.Context;

import java.io.File;

public final class CacheFiles {
    private CacheFiles() {
    }

    static File root(Context context) {
        return new File(context.getFilesDir(), "crash_reports");
    }

    public static File reportDir(Context context, String crashId) {
        File dir = new File(root(context), crashId);
        dir.mkdirs();
        return dir;
    }

    public static void deleteFiles(Context context) {
        delete(root(context));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
