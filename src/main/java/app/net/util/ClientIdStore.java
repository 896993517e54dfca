package app.net.util;

import android.content.Context;

import app.cache.page.AppContextHolder;

/** Keeps a client id that still waits to be sent to the push server; clearing stores what replaces it. */
public final class ClientIdStore {
    private static final String FILE = "push_pending";
    private static final String KEY = "client_id";

    public static void clearStoredValue(String value) {
        AppContextHolder.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
                .putString(KEY, value).apply();
    }

    public static String getStoredValue() {
        return AppContextHolder.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(KEY, null);
    }
}
