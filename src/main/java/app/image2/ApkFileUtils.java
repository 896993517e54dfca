/*
 * Static helpers for plugin APK files. They read the version code or signing data from an APK on
 * disk through PackageManager, find or delete the per-package download file that DownloadHelper
 * manages, and decide whether a new download may be queued. tryPrepareDownload checks a stored
 * download id and the host's download manager before marking the file pending.
 */
package app.image2;

import android.content.Context;
import android.content.pm.PackageInfo;

import androidx.annotation.Nullable;

import java.io.File;

import app.device.util.AppUtils;
import app.prefs.remote.RemotePrefs;
import app.download.DownloadHelper;
import app.download.core.DownloadManager;
import app.download.PageStore;
import app.plugin.info.PluginInfo;
import app.prompt.PluginManager;

public class ApkFileUtils {

    public static int getArchiveVersionCode(Context context, String location) {
        PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(location, 0);
        // getPackageArchiveInfo gives null when the archive cannot be parsed, so -1 stands for an
        // unreadable or missing file.
        return packageArchiveInfo != null ? packageArchiveInfo.versionCode : -1;
    }

    @Nullable
    public static File getDownloadFile(Context context, PluginInfo aggregateData) {
        return getDownloadFileByName(context, aggregateData.packageName);
    }

    public static File getDownloadFileByName(Context context, String str) {
        return DownloadHelper.getHelper(context).getFile(str);
    }

    public static String readValue(Context context, String str) {
        return AppUtils.readMeta(context, str);
    }

    public static void deleteDownloadFile(Context context, PluginInfo aggregateData) {
        File downloadFile = getDownloadFile(context, aggregateData);
        if (downloadFile != null) {
            downloadFile.delete();
        }
    }

    public static String getApkSignature(Context context, String location) {
        PackageInfo packageInfo = null;
        try {
            // 64 = PackageManager.GET_SIGNATURES
            packageInfo = context.getPackageManager().getPackageArchiveInfo(location, 64);
        } catch (Exception ignored) {
        }
        // Parse errors are swallowed above, so null means the archive could not be read; otherwise
        // AppUtils renders the signatures as a string.
        return packageInfo == null ? null : AppUtils.signaturesToString(packageInfo.signatures);
    }

    public static boolean tryPrepareDownload(Context context, PluginInfo aggregateData) {
        // With no provider, the running-download check is skipped and the method goes straight to
        // markPending.
        DownloadManager source = PluginManager.getInstance().getHost().createProvider();
        if (source != null) {
            // The default of -1 means no id was stored, and only a non-negative id is queried.
            long downloadId = RemotePrefs.getLong(context,
                    PageStore.keyFor(aggregateData.packageName), "id", -1L);
            // a download for this package is still running
            if (downloadId >= 0L
                    && source.isDownloading(source.queryDownloadStatus(context, downloadId))) {
                return false;
            }
        }
        // The result of markPending becomes the method's result.
        return DownloadHelper.getHelper(context)
                .markPending(aggregateData.packageName, getDownloadFile(context, aggregateData),
                        false);
    }
}
