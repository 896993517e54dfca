/*
 * Static progress hook for a DownloadCallback; its body is empty, so a call has no effect.
 */
package lanrotra.download;

public final class DownloadHelper
{
    public static void reportProgress( DownloadCallback callback, final int progress )
    {
    }
}
