package lanrotra.download;

import u924u949u92a.u92eu94du938u947u930u92au930.u92au924.u92au924;

/**
 * onProgress receives whole percentages and is not called while the total is zero.
 */
public interface DownloadCallback
{
    void onProgress( final int progress );

    void onFailure( final u92au924 task );

    void onSuccess( final u92au924 task );

    void onStart( final u92au924 task );
}
