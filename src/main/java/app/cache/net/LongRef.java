/*
 * Tracks media scans keyed by file path and drives a MediaScannerConnection. requestScan records a
 * scan and either starts it or connects, onMediaScannerConnected starts every pending scan, and
 * onScanCompleted removes the entry and updates the matching download row. The requests map is
 * shared by these callbacks and guarded by synchronizing on the connection.
 */
package app.cache.net;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;

import app.camera.home.StringLookup;

public class LongRef implements MediaScannerConnection.MediaScannerConnectionClient {
    public static class ScanRequest {
        /**
         * Holds the request id, which onScanCompleted uses as the row id of the download URI.
         */
        public final long timestamp;
        public final String path;
        public final String mime;

        public ScanRequest(long timestamp, String path, String mime) {
            super();
            this.timestamp = timestamp;
            this.path = path;
            this.mime = mime;
            final long elpased = SystemClock.elapsedRealtime();
        }

        public void startScan(MediaScannerConnection msc) {
            //MediaScannerConnection#scanFile call onCompleted with uri
            msc.scanFile(path, mime);
        }
    }

    public final MediaScannerConnection connection;
    public final Context context;
    /**
     * Entries are keyed by path, so a later request for the same path replaces an earlier one
     * until its scan completes.
     */
    public HashMap<String, ScanRequest> requests = new HashMap<String, ScanRequest>();

    public LongRef(Context context) {
        super();
        this.context = context;
        this.connection = new MediaScannerConnection(context, this);
    }

    @Override
    public void onMediaScannerConnected() {
        //called after MediaScannerConnection#connect
        synchronized (connection) {
            // Entries stay in the map until their scan completes, so every pending one is
            // submitted, including any started earlier.
            for (ScanRequest req : requests.values()) {
                req.startScan(connection);
            }
        }
    }

    @Override
    public void onScanCompleted(final String path, final Uri uri) {
        // the result is processed on a background thread
        new Thread(new Runnable() {
            public void run() {
                final ScanRequest req;
                // requests is guarded by the connection lock
                synchronized (connection) {
                    // Removing the entry under the lock means each completion is handled at most
                    // once per path.
                    req = requests.remove(path);
                }
                // A completion with no matching entry is only logged.
                if (req == null) {
                    Log.w(StringLookup.get(""), StringLookup.get("") + path);
                    return;
                }
                ContentValues value = new ContentValues();
                value.put(StringLookup.get(""), 1);
                if (uri != null) {
                    value.put(StringLookup.get(""), uri.toString());
                }
                ContentResolver resolver = context.getContentResolver();
                // The row is looked up by the request id; if no row is updated, the newly scanned
                // media entry is deleted.
                if (resolver.update(ContentUris.withAppendedId(DownloadUris.getContentUri(context),
                        req.timestamp), value, null, null) == 0) {
                    // no matching download, so drop the scanned entry
                    if (uri != null) {
                        resolver.delete(uri, null, null);
                    }
                }
            }
        }).start();
    }

    /**
     * Only closes the connection; entries still pending stay in the map.
     */
    public void disconnect() {
        connection.disconnect();
    }

    public void requestScan(PhotoCropFragment request) {
        synchronized (connection) {
            ScanRequest req = new ScanRequest(request.id, request.filePath, request.mimeType);
            requests.put(req.path, req);
            // When not connected, connect is called, and the scan starts later in
            // onMediaScannerConnected.
            if (connection.isConnected()) {
                req.startScan(connection);
            } else {
                connection.connect();
            }
        }
    }
}
