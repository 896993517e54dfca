// Stand-in for the hot-fix SDK wrapped around Tinker, which is not to be had here: no patch is fetched or applied.
package sdk.hotfix.patch.lib.core;

import android.content.Context;

public final class TinkerManager {
    private static final TinkerManager INSTANCE = new TinkerManager();
    private volatile boolean loaded;

    public static TinkerManager with(Context context) {
        return INSTANCE;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
