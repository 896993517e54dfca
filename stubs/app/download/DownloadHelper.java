/* Stand-in for the app-update SDK that the update check hands its plug-in packages to: its update server and download engine are not here. Queues the download of offered updates; the download engine is not here, so it queues none. */
package app.download;

import android.content.Context;

import java.util.List;

public class DownloadHelper {
    public static DownloadHelper of(Context context) {
        return new DownloadHelper();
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
