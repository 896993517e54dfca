// Stand-in for the hot-fix SDK wrapped around Tinker, which is not to be had here: no patch is fetched or applied.
// What Tinker itself reads from the application hands on to Tinker's own helper.
package sdk.hotfix.patch.lib.loader;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;

import java.io.File;

public final class TinkerPatchUtils {
    public static String getPatchId(ApplicationLike applicationLike) {
        return TinkerApplicationHelper.getCurrentVersion(applicationLike);
    }

    public static File getPatchDirectory(ApplicationLike applicationLike) {
        return TinkerApplicationHelper.getTinkerPatchDirectory(applicationLike);
    }

    public static boolean loadLibrary(ApplicationLike applicationLike, String path, String library) {
        return TinkerApplicationHelper.loadLibraryFromTinker(applicationLike, path, library);
    }
}
