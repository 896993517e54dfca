package lanrotra.download;

import android.content.Context;

import u924u949u92a.u92eu94du938u947u930u92au930.u92au924.u92au924;
import u924u949u92a.u92eu94du938u947u930u92au930.u92au924.u92au92au92eu94du94du947_2;
import u924u949u92a.u92eu94du938u947u930u92au930.u92au924.u92au92eu92au947u92eu92a;

public final class Downloader
{
    public final Context context;

    public u92au924 task;

    public Downloader( Context context )
    {
        this.context = context;
    }

    public final Context getContext()
    {
        return this.context;
    }

    /**
     * Starts a download to filePath and returns start()'s result; the callback gets start,
     * whole-percent progress, and success or failure.
     */
    public final int download( String url, String filePath, final DownloadCallback callback )
    {
        final u92au92eu92au947u92eu92a listener = new u92au92eu92au947u92eu92a() {
            @Override
            public void तेेपतॉव्प( u92au924 task )
            {
                System.currentTimeMillis();

                callback.onStart( task );
            }

            @Override
            public void पले्पलसप( u92au924 task, int size, int total )
            {
                // A zero total is skipped to avoid dividing by zero; size is widened to long so
                // size * 100 cannot overflow int. Example: 512 of 2048 gives 25.
                if ( total != 0 ) {
                    callback.onProgress( ( int ) (size * 100L / total) );
                }
            }

            @Override
            public void पपतवेपे्( u92au924 task )
            {
                if ( task == null ) {
                    callback.onFailure( task );
                }

                if ( task != null ) {
                    // A completed task without a filename is reported as a failure.
                    if ( task.getFilename() == null ) {
                        callback.onFailure( task );
                    }
                    else {
                        callback.onSuccess( task );
                    }
                }
            }

            @Override
            public void वसप्मपे( u92au924 task, Throwable e )
            {
                callback.onFailure( task );
            }

            @Override
            public void पेमलॉर( u92au924 task, String cause, boolean isConnOk, int e, int reason )
            {
                super.पेमलॉर( task, cause, isConnOk, e, reason );
            }

            @Override
            public void तर( u92au924 task, int ins, int id )
            {
            }

            @Override
            public void रपपतल( u92au924 task, int total, int pending )
            {
            }

            @Override
            public void तवे्व( u92au924 task )
            {
            }
        };

        final u92au924 request = u92au92au92eu94du94du947_2.पेमलॉर().पपतवेपे्( url );
        request.setPath( filePath );
        request.मपम( listener );

        // Only the latest request is kept; another call replaces this reference.
        this.task = request;
        return request.start();
    }
}
