/*
 * Callback contract for download lifecycle events: start, completion, failure with a file name,
 * and removal by download id.
 */
package app.cache.net;

import app.request.DownloadRequest;

/**
 * Download callback interface
 */
@Deprecated
public interface ActionMessage {
    public void onStart(DownloadRequest request);

    public void onComplete(DownloadRequest request);

    public void onError(String fileName, DownloadRequest request);

    public void onRemove(long downloadId);
}
