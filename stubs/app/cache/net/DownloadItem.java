/* Stand-in for the download engine's missing half: its downloads provider, service and worker glue are not in the tree, so no download runs here. A listener of the engine's downloads. */
package app.cache.net;

import app.event.DownloadEvent;

public interface DownloadItem {
    void onCreate(long id);

    void onStart(long id);

    void onSuccess(DownloadEvent event);

    void onFailed(DownloadEvent event);

    void onWait(DownloadEvent event);

    void onCancel(DownloadEvent event);

    void onProgress(DownloadEvent event);

    void onPaused(DownloadEvent event);

    void onDelete(long id);
}
