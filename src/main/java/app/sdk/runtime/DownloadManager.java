/*
 * Adapts DownloadIndex to the app.download.core.DownloadManager contract. The constructor
 * registers one DownloadItem listener with the DownloadIndex singleton, which relays index events
 * to the base class notify methods. enqueue builds a Request2 aimed at the Neptune download dir,
 * and the query methods look up one id through Query2 and read its "status" or "local_uri" column,
 * using the codes that statusStart, statusFinish, statusFailed and statusPause return.
 */
package app.sdk.runtime;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

import app.cache.net.DownloadIndex;
import app.cache.net.DownloadItem;
import app.event.DownloadEvent;
import app.cache.page.AppContextHolder;

public class DownloadManager extends app.download.core.DownloadManager {
    /**
     * Guards initListener so the listener is added to the index at most once per instance; it is
     * read and written only under the instance lock.
     */
    public boolean initialized = false;

    /**
     * Relays DownloadIndex callbacks to the base notify methods; onSuccess, onFailed and
     * onProgress cast the long event id to int, while onCancel and onDelete do nothing.
     */
    public final DownloadItem listener = new DownloadItem() {

        @Override
        public void onCreate(long id) {
            DownloadManager.this.notifyDownloadCreate(id);
        }

        @Override
        public void onStart(long id) {
            DownloadManager.this.notifyDownloadStart(id);
        }

        @Override
        public void onSuccess(DownloadEvent event) {
            DownloadManager.this.notifyDownloadSuccess((int) event.id, event.path);
        }

        @Override
        public void onFailed(DownloadEvent event) {
            if (event != null) {
                DownloadManager.this.notifyDownloadFailed((int) event.id, event.reason);
            }
        }

        @Override
        public void onWait(DownloadEvent event) {
            if (event != null) {
                DownloadManager.this.notifyDownloadOnWait(event.id, event.status);
            }
        }

        @Override
        public void onCancel(DownloadEvent event) {
        }

        @Override
        public void onProgress(DownloadEvent event) {
            if (event != null) {
                DownloadManager.this.notifyProgressChanged((int) event.id, event.downloadedBytes, event.totalBytes);
            }
        }

        @Override
        public void onPaused(DownloadEvent event) {
            DownloadManager.this.notifyDownloadPaused(event.id);
        }

        @Override
        public void onDelete(long id) {
        }
    };

    public DownloadManager() {
        // The class lock serializes registration across instances constructed at the same time;
        // initListener then also takes the instance lock.
        synchronized (DownloadManager.class) {
            initListener(AppContextHolder.getContext());
        }
    }

    @Override
    public void cancel(Context context, long id) {
        // Cancelling removes the id from the index through delete.
        DownloadIndex.getInstance(context).delete(id);
    }

    @Override
    public long enqueue(Context context, String url, String name, String title, String mimeType, boolean showNotification, boolean wifiOnly) {
        DownloadIndex manager = DownloadIndex.getInstance(context);
        Uri uri = Uri.parse(url);
        DownloadIndex.Request2 request = new DownloadIndex.Request2(uri);
        // Any file already at the destination name is removed first, so the download starts from
        // an empty target.
        File file = new File(getNeptuneDownloadDir(context), name);
        if (file.exists()) {
            file.delete();
        }
        request.setDestinationFile(getNeptuneDownloadDir(context), name);
        request.setVisible(false);
        // Notification visibility becomes 2 when showNotification is true and 1 otherwise, while
        // the request itself is set not visible.
        request.setNotificationVisibility(showNotification ? 2 : 1);
        request.setNetworkTypes(wifiOnly ? 2 : -1);
        request.setTitle(title);
        request.setMimeType(mimeType);
        return manager.enqueue(request);
    }

    public final void initListener(Context context) {
        synchronized (this) {
            if (!initialized) {
                initialized = true;
                DownloadIndex.getInstance(context).addItem(listener);
            }
        }
    }

    @Override
    public boolean isDownloaded(Context context, long id) {
        // Negative ids return false without querying the index.
        if (id < 0) {
            return false;
        }
        DownloadIndex.Query2 query = new DownloadIndex.Query2();
        query.setIds(id);
        Cursor cursor = DownloadIndex.getInstance(context).query(query);
        if (cursor != null) {
            try {
                // Only the first row is checked, and 8 is the statusFinish value. A null cursor or
                // no row gives false, and the cursor is closed on every path that opened it.
                if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex("status")) == 8) {
                    return true;
                }
            } finally {
                cursor.close();
            }
        }
        return false;
    }

    @Override
    public boolean isDownloading(Context context, long id) {
        if (id < 0) {
            return false;
        }
        DownloadIndex.Query2 query = new DownloadIndex.Query2();
        query.setIds(id);
        Cursor cursor = DownloadIndex.getInstance(context).query(query);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst() && isDownloading(cursor.getInt(cursor.getColumnIndex("status")))) {
                    return true;
                }
            } finally {
                cursor.close();
            }
        }
        return false;
    }

    @Override
    public File queryDownloadLocalFile(Context context, long id) {
        String path = null;
        DownloadIndex.Query2 query = new DownloadIndex.Query2();
        query.setIds(id);
        Cursor cursor = DownloadIndex.getInstance(context).query(query);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // The local_uri value is parsed as a URI and only its path kept; a missing row
                    // or empty path yields null instead of a File.
                    path = Uri.parse(cursor.getString(cursor.getColumnIndex("local_uri"))).getPath();
                }
            } finally {
                cursor.close();
            }
        }
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return new File(path);
    }

    @Override
    public int queryDownloadStatus(Context context, long id) {
        DownloadIndex.Query2 query = new DownloadIndex.Query2();
        query.setIds(id);
        Cursor cursor = DownloadIndex.getInstance(context).query(query);
        // Starts at 16, the statusFailed value, so a null cursor or an id with no row reports
        // failure.
        int status = 16;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    status = cursor.getInt(cursor.getColumnIndex("status"));
                }
            } finally {
                cursor.close();
            }
        }
        return status;
    }

    @Override
    public long enqueue(Context context, String url, String name, String title, boolean showNotification, boolean wifiOnly) {
        // Convenience overload that fixes the MIME type to the Android package archive type.
        return enqueue(context, url, name, title, "application/vnd.android.package-archive", showNotification, wifiOnly);
    }

    @Override
    public boolean isDownloading(int status) {
        // Counts 2 (statusStart) and 4 (statusPause) as downloading along with 1, 32 and 64; 8
        // (statusFinish) and 16 (statusFailed) are not.
        return status == 1 || status == 2 || status == 4 || status == 32 || status == 64;
    }

    @Override
    public int statusStart() {
        return 2;
    }

    @Override
    public int statusFinish() {
        return 8;
    }

    @Override
    public int statusFailed() {
        return 16;
    }

    @Override
    public int statusPause() {
        return 4;
    }
}
