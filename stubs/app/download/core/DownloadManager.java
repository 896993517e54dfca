/* Stand-in for the app-update SDK that the update check hands its plug-in packages to: its update server and download engine are not here. The SDK's download manager that the app's own one (app.sdk.runtime.DownloadManager) fills in. */
package app.download.core;

import android.content.Context;

import java.io.File;

public abstract class DownloadManager {
    public abstract void cancel(Context context, long id);

    public abstract long enqueue(Context context, String url, String name, String title, String mimeType, boolean showNotification, boolean wifiOnly);

    public abstract long enqueue(Context context, String url, String name, String title, boolean showNotification, boolean wifiOnly);

    public abstract boolean isDownloaded(Context context, long id);

    public abstract boolean isDownloading(Context context, long id);

    public abstract boolean isDownloading(int status);

    public abstract File queryDownloadLocalFile(Context context, long id);

    public abstract int queryDownloadStatus(Context context, long id);

    public abstract int statusStart();

    public abstract int statusFinish();

    public abstract int statusFailed();

    public abstract int statusPause();

    public File getNeptuneDownloadDir(Context context) {
        return new File(context.getFilesDir(), "update");
    }

    public void notifyDownloadCreate(long id) {
    }

    public void notifyDownloadStart(long id) {
    }

    public void notifyDownloadSuccess(int id, String path) {
    }

    public void notifyDownloadFailed(int id, int reason) {
    }

    public void notifyDownloadOnWait(long id, int status) {
    }

    public void notifyProgressChanged(int id, long downloadedBytes, long totalBytes) {
    }

    public void notifyDownloadPaused(long id) {
    }
}
