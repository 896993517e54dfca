package core.net;

import network.db.DatabaseHelper;

import app.cache.page.AppContextHolder;

/** Opens the push message store once, so its tables exist before messages arrive. */
public final class Initializer {
    private static final Initializer INSTANCE = new Initializer();

    public static Initializer getInstance() {
        return INSTANCE;
    }

    public void initialize() {
        DatabaseHelper.openWritable(AppContextHolder.getContext());
    }
}
