/*
 * Receives download events: start, percentage progress, and success or failure with the task.
 */
package lanrotra.download;

import com.liulishuo.filedownloader.BaseDownloadTask;

public interface DownloadCallback
{
    void onProgress( final int progress );

    void onFailure( final BaseDownloadTask task );

    void onSuccess( final BaseDownloadTask task );

    void onStart( final BaseDownloadTask task );
}
