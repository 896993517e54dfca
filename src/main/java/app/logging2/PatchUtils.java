/*
 * Static helpers around Tinker patch state: reading patch ids and versions from patch metadata,
 * checking a downloaded file against a request's MD5, listing device ABIs and killing the process.
 * getCurrentPatchId builds the version file path from the patch directory and patch id, then reads
 * it through getPatchPackageMeta and trimVersion. scheduleProcessKill runs after each patch load
 * finishes, and kills the process 30 seconds later when TinkerHelper reports that a restart is
 * needed.
 */
package app.logging2;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.io.File;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import app.cache.page.AppContextHolder;
import app.camera.home.StringLookup;
import sdk.hotfix.patch.lib.core.TinkerUtil;
import sdk.hotfix.patch.lib.loader.TinkerHelper;
import sdk.hotfix.patch.lib.loader.TinkerPatchUtils;

public class PatchUtils {

    public static void scheduleProcessKill() {
        final TinkerHelper tinkerHelper = TinkerHelper.with(AppContextHolder.getContext());
        final boolean needsKill = tinkerHelper.needsKill();
        if (needsKill) {
            // The sleep and kill run on a new thread, so the caller is not blocked; when needsKill
            // is false nothing is scheduled.
            new Thread() {
                @Override
                public void run() {
                    SystemClock.sleep(TimeUnit.SECONDS.toMillis(30));
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }.start();
        }
    }

    public static boolean isTinkerLoaded() {
        final Context context = AppContextHolder.getContext();
        return TinkerUtil.isLoaded(context);
    }

    public static String getManifestTinkerId() {
        final Context context = AppContextHolder.getContext();
        final String manifestTinkerID = ShareTinkerInternals.getManifestTinkerID(context);
        return trimVersion(manifestTinkerID);
    }

    @NonNull
    public static String getCurrentPatchId(final ApplicationLike applicationLike) {
        final String patchId = TinkerPatchUtils.getPatchId(applicationLike);
        // An empty or null patch id yields an empty string rather than null, which keeps the
        // @NonNull contract.
        String versionId = "";
        if (!TextUtils.isEmpty(patchId)) {
            final File patchDirectory = TinkerPatchUtils.getPatchDirectory(applicationLike);
            final String versionDir = SharePatchFileUtil.getPatchVersionDirectory(patchId);
            final File versionDirectory = new File(patchDirectory, versionDir);
            final File versionFile = new File(
                    versionDirectory,
                    SharePatchFileUtil.getPatchVersionFile(patchId)
            );
            versionId = getPatchVersion(versionFile);
        }
        return versionId;
    }

    public static void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static String getPatchVersion(final File versionFile) {
        final Properties properties = getPatchPackageMeta(versionFile);
        if (properties != null) {
            // A missing key gives the empty default, and null metadata gives an empty string, so
            // callers never receive null here.
            final String version = properties.getProperty(StringLookup.lookupString(""), "");
            return trimVersion(version);
        }
        return "";
    }

    public static String[] getSupportedAbis() {
        // Build.SUPPORTED_ABIS exists from API 21 onward; older devices report at most two ABIs,
        // with the primary one first.
        if (Build.VERSION.SDK_INT >= 21) {
            return Build.SUPPORTED_ABIS;
        }

        return new String[]{
                Build.CPU_ABI,
                Build.CPU_ABI2,
        };
    }

    public static boolean isPatchValid(
            File patchFile,
            PatchState.PatchRequest patchRequest
    ) {
        // A null or disabled request is rejected before the file is touched. Otherwise the file
        // must pass Tinker's legality check, and its MD5 must exactly equal the request's md5,
        // compared case-sensitively by String.equals.
        if (patchRequest == null || !patchRequest.enabled) {
            return false;
        }
        if (!SharePatchFileUtil.isLegalFile(patchFile)) {
            return false;
        }
        final String md5 = SharePatchFileUtil.getMD5(patchFile);
        return patchRequest.md5.equals(md5);
    }

    @NonNull
    public static String trimVersion(@Nullable final String version) {
        if (version == null) {
            return "";
        }
        // Drops the first 10 characters only when the version starts with the looked-up prefix and
        // is longer than 10. For example, a 14-character match becomes its last 4 characters,
        // while a match of exactly 10 characters is returned unchanged.
        return version.startsWith(StringLookup.lookupString("")) && version.length() > 10
                ? version.substring(10)
                : version;
    }

    public static Properties getPatchPackageMeta(final File file) {
        return ShareTinkerInternals.fastGetPatchPackageMeta(file);
    }
}
