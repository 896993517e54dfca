/* Stand-in for the app-update SDK that the update check hands its plug-in packages to: its update server and download engine are not here. An update task the update server sent. */
package app.download;

import app.broadcast.BroadcastEntry;

public class TaskInfo {
    public String packageName;
    public long taskId = -1;

    public TaskInfo(BroadcastEntry entry) {
        packageName = entry.packageName;
    }

    public TaskInfo(String packageName, String versionName, boolean ready, int sdkTarget, int flags,
            String apkPath, boolean valid, String displayName, String serviceName, String signature,
            String label, String checksum, long timestamp, long loadedAt, boolean hidden, String extra,
            int order, String options, int minSdk, String tail) {
        this.packageName = packageName;
    }
}
