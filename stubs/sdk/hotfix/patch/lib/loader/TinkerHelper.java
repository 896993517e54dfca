// Stand-in for the hot-fix SDK wrapped around Tinker, which is not to be had here: no patch is fetched or applied.
// With no patch loaded, the process never needs to be restarted.
package sdk.hotfix.patch.lib.loader;

import android.content.Context;

public final class TinkerHelper {
    private static final TinkerHelper INSTANCE = new TinkerHelper();

    public static TinkerHelper with(Context context) {
        return INSTANCE;
    }

    public boolean needsKill() {
        return false;
    }
}
