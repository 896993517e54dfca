package app.login.core;

import android.content.Context;

/** The host of a login that runs in a screen and waits for its result. */
public class ActivityHost extends AppContext {
    public ActivityHost(Context context) {
        super(context);
    }
}
