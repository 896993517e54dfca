package app.net.util;

import android.content.Context;

import app.cache.page.AppContextHolder;

/** Keeps a push token that still waits to be registered with the push server. */
public final class PrefStore {
    private static final String FILE = "push_pending";
    private static final String KEY = "push_token";

    public static void setPushToken(String token) {
        AppContextHolder.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
                .putString(KEY, token).apply();
    }

    public static String getPushToken() {
        return AppContextHolder.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(KEY, null);
    }
}
