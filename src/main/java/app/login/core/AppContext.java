package app.login.core;

import android.content.Context;

/** What a login flow runs in: the context it starts requests and screens from. */
public class AppContext {
    private final Context context;

    public AppContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
