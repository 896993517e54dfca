/*
 * Builds a DownloadTask by passing the context, PermissionChecker2, task info, TaskOptions and
 * cache entry straight to its constructor, with no checks.
 */
package app.cache.net;

import android.content.Context;

public class TaskFactory {
    public static DownloadTask create(Context context,
                                      PermissionChecker2 chooser,
                                      PhotoCropFragment taskInfo,
                                      TaskOptions networkInfo,
                                      EntryJsonCodec.CacheEntry cacheInfo) {
        return new DownloadTask(context, chooser, taskInfo, networkInfo, cacheInfo);
    }
}
