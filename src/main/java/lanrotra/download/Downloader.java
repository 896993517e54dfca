/*
 * Wraps the FileDownloader library. download creates a task for a URL and target path, attaches a
 * listener that turns library events into DownloadCallback calls, stores the task and starts it.
 * Progress arrives as a percentage. Completion counts as success only when the task has a
 * filename. Errors become failures, and the pending, paused and warn events are dropped.
 */
package lanrotra.download;

import android.content.Context;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

public final class Downloader
{
    public final Context context;

    /**
     * The most recently started task; each download call replaces it.
     */
    public BaseDownloadTask task;

    public Downloader( Context context )
    {
        this.context = context;
    }

    public final Context getContext()
    {
        return this.context;
    }

    /**
     * Returns whatever the created task's start() returns. The callback is invoked from the
     * library's listener events.
     */
    public final int download( String url, String filePath, final DownloadCallback callback )
    {
        final FileDownloadListener listener = new FileDownloadListener() {
            @Override
            public void started( BaseDownloadTask task )
            {
                System.currentTimeMillis();

                callback.onStart( task );
            }

            @Override
            public void progress( BaseDownloadTask task, int size, int total )
            {
                // A zero total is skipped to avoid division by zero. The 100L keeps the product in
                // long range: size 512 with total 2048 gives 25.
                if ( total != 0 ) {
                    callback.onProgress( ( int ) (size * 100L / total) );
                }
            }

            @Override
            public void completed( BaseDownloadTask task )
            {
                // A null task counts as failure; the following check then skips it.
                if ( task == null ) {
                    callback.onFailure( task );
                }

                if ( task != null ) {
                    // A finished task without a filename is reported as failure, not success.
                    if ( task.getFilename() == null ) {
                        callback.onFailure( task );
                    }
                    else {
                        callback.onSuccess( task );
                    }
                }
            }

            @Override
            public void error( BaseDownloadTask task, Throwable e )
            {
                // The Throwable is not forwarded; callers only see the task.
                callback.onFailure( task );
            }

            @Override
            public void connected( BaseDownloadTask task, String cause, boolean isConnOk, int e, int reason )
            {
                super.connected( task, cause, isConnOk, e, reason );
            }

            // Pending, paused and warn events reach no callback method.
            @Override
            public void pending( BaseDownloadTask task, int ins, int id )
            {
            }

            @Override
            public void paused( BaseDownloadTask task, int total, int pending )
            {
            }

            @Override
            public void warn( BaseDownloadTask task )
            {
            }
        };

        final BaseDownloadTask request = FileDownloader.getImpl().create( url );
        request.setPath( filePath );
        request.setListener( listener );

        this.task = request;
        return request.start();
    }
}
