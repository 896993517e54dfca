/* Stand-in for the app-update SDK that the update check hands its plug-in packages to: its update server and download engine are not here. Queues the download of offered updates; the download engine is not here, so it queues none. */
package app.download;

import android.content.Context;

import java.io.File;
import java.util.List;

public class DownloadHelper {
    private Context context;

    public static DownloadHelper of(Context context) {
        return new DownloadHelper();
    }

    public static DownloadHelper getHelper(Context context) {
        DownloadHelper helper = new DownloadHelper();
        helper.context = context.getApplicationContext();
        return helper;
    }

    /** Where a package's update would be downloaded to. */
    public File getFile(String packageName) {
        return new File(context.getFilesDir(), packageName + ".apk");
    }

    /** Marks a package's update as waiting to download, dropping an old file; no engine takes it here. */
    public boolean markPending(String packageName, File file, boolean force) {
        if (file != null && file.exists() && !file.delete()) {
            return false;
        }
        context.getSharedPreferences("update_pending", Context.MODE_PRIVATE).edit().putBoolean(packageName, true).apply();
        return true;
    }

    public void put(Context context, String packageName) {
    }

    public void enqueue(String packageName, String status) {
    }

    public void addTasks(List<TaskInfo> tasks) {
    }

    public void scheduleTasks(List<TaskInfo> tasks, String status) {
    }
}
