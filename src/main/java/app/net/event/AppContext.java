package app.net.event;

import android.os.Bundle;

import app.cache.page.AppContextHolder;

/** Hands the collector's events on to the app's event callback. */
public final class AppContext {
    public static void handleEvent(int type, Bundle b) {
        AppContextHolder.dispatchEvent(null, type, b);
    }
}
