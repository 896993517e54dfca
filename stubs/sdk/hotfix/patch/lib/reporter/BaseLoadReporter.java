// Stand-in for the hot-fix SDK wrapped around Tinker, which is not to be had here: no patch is fetched or applied.
// The load callbacks the app's reporter overrides; none is ever called here.
package sdk.hotfix.patch.lib.reporter;

import android.content.Context;
import android.content.Intent;

import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.util.List;

public class BaseLoadReporter {
    public final Context context;

    public BaseLoadReporter(Context context) {
        this.context = context;
    }

    public void onReceiveIntent(Intent intent) {}

    public void onLoadPatchInfo(File patchFile, SharePatchInfo patchInfo, String tip) {}

    public void onLoadError(File patchFile, Throwable error) {}

    public void onLoadException(File patchFile, List<File> exceptionFiles, Throwable error) {}

    public void onLoadFileMismatch(File patchFile, String filename, String errorMd5) {}

    public void onLoadPatchVersionChecked(File patchFile, File mainDexOptDir, String patchHash, int duration) {}

    public void onLoadPatchFailed(File patchFile, int errorCode) {}

    public void onLoadDone(File patchFile, boolean loadSuccess, long duration) {}
}
