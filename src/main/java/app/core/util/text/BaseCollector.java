package app.core.util.text;

import app.cache.page.AppContextHolder;

/** The app's text for a string resource id. */
public final class BaseCollector {
    private BaseCollector() {
    }

    public static String getStringRes(int resId) {
        return AppContextHolder.getContext().getString(resId);
    }
}
