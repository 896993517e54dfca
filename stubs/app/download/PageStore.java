/* Stand-in for the app-update SDK that the update check hands its plug-in packages to: its update server and download engine are not here. The stored state of update tasks; no task is ever stored here. */
package app.download;

import android.content.Context;

public final class PageStore {
    private PageStore() {
    }

    public static int readIndex(Context context, String packageName) {
        return -1;
    }

    public static int getTargetVersion(Context context, String packageName) {
        return 0;
    }

    public static void clear(Context context, String packageName) {
    }

    public static String keyFor(String packageName) {
        return packageName;
    }

    public static String getStoredHash(Context context, String packageName) {
        return null;
    }

    public static String hashOf(TaskInfo taskInfo) {
        return taskInfo.packageName;
    }

    public static void store(Context context, TaskInfo taskInfo) {
    }

    public static TaskInfo findTask(Context context, String packageName) {
        TaskInfo task = new TaskInfo(new app.broadcast.BroadcastEntry());
        task.packageName = packageName;
        return task;
    }
}
