// Stand-in for the hot-fix SDK wrapped around Tinker, which is not to be had here: no patch is fetched or applied.
package sdk.hotfix.patch.lib.core;

import android.content.Context;

public final class TinkerUtil {
    public static boolean isLoaded(Context context) {
        return TinkerManager.with(context).isLoaded();
    }
}
