package sdk.core.base.prefs.store;

import app.cache.page.AppContextHolder;

/// The install's stamp: the package's last update time, so counters restart after an update.
public final class StampProvider {
    public static long getStamp() {
        return AppContextHolder.getUpdateTime();
    }
}
