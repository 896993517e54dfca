/*
 * Reports Tinker patch-load events. Each override first runs the BaseLoadReporter behavior, then
 * writes a CacheCleaner log entry with the event's detail: tip, error message, file name with MD5,
 * duration or error code. onLoadDone also logs the patch's package metadata, deletes the patch
 * file after a successful load and calls PatchUtils.scheduleProcessKill. PatchInstaller.install
 * hands an instance to AccountPrefs.install.
 */
package app.logging2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.util.List;
import java.util.Properties;

import app.camera.home.StringLookup;
import sdk.hotfix.patch.lib.reporter.BaseLoadReporter;

// 用于获取patch加载时的信息
@SuppressLint("LongLogTag")
public final class TinkerLoadReporter extends BaseLoadReporter {
    public TinkerLoadReporter(Context context) {
        super(context);
    }

    @Override
    public final void onReceiveIntent(Intent intent) {
        super.onReceiveIntent(intent);
    }

    @Override
    public final void onLoadPatchInfo(File patchFile, SharePatchInfo patchInfo, String tip) {
        super.onLoadPatchInfo(patchFile, patchInfo, tip);
        CacheCleaner.log(
                StringLookup.lookupString(""),
                StringLookup.lookupString(""),
                tip
        );
    }

    @Override
    public final void onLoadError(File patchFile, Throwable error) {
        super.onLoadError(patchFile, error);
        CacheCleaner.log(
                StringLookup.lookupString(""),
                StringLookup.lookupString(""),
                error.getMessage()
        );
    }

    @Override
    public final void onLoadException(File patchFile, List<File> exceptionFiles, Throwable error) {
        super.onLoadException(patchFile, exceptionFiles, error);
        CacheCleaner.log(
                StringLookup.lookupString(""),
                StringLookup.lookupString(""),
                error.getMessage()
        );
    }

    @Override
    public final void onLoadFileMismatch(File patchFile, String filename, String errorMd5) {
        super.onLoadFileMismatch(patchFile, filename, errorMd5);
        CacheCleaner.log(
                StringLookup.lookupString(""),
                StringLookup.lookupString(""),
                filename + StringLookup.lookupString("") + errorMd5
        );
    }

    @Override
    public final void onLoadPatchVersionChecked(File patchFile, File mainDexOptDir, String patchHash, int duration) {
        super.onLoadPatchVersionChecked(patchFile, mainDexOptDir, patchHash, duration);
        CacheCleaner.log(
                StringLookup.lookupString(""),
                StringLookup.lookupString(""),
                String.valueOf(duration)
        );
    }

    @Override
    public final void onLoadPatchFailed(File patchFile, int errorCode) {
        super.onLoadPatchFailed(patchFile, errorCode);
        CacheCleaner.log(
                StringLookup.lookupString(""),
                StringLookup.lookupString(""),
                String.valueOf(errorCode)
        );
    }

    @Override
    public final void onLoadDone(File patchFile, boolean loadSuccess, long duration) {
        super.onLoadDone(patchFile, loadSuccess, duration);
        // Metadata is read before the delete below, because afterwards the file would be gone.
        // Null metadata is logged as null.
        final Properties properties = PatchUtils.getPatchPackageMeta(patchFile);
        CacheCleaner.logProperties(
                StringLookup.lookupString(loadSuccess ? "" : ""),
                properties != null ? properties.toString() : null
        );
        // Only a successful load removes the patch file; after a failed load the file stays on
        // disk.
        if (loadSuccess) {
            patchFile.delete();
        }
        // Runs whether or not loading succeeded; the kill itself happens only if TinkerHelper
        // reports that one is needed.
        PatchUtils.scheduleProcessKill();
    }

}
