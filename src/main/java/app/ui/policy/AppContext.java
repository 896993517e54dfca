/*
 * Runs a login refresh through BaseAdapter.wrap on a background task when start is called, so the
 * caller returns at once.
 */
package app.ui.policy;

import android.content.Context;

import bolts.Task;

import app.user.model.BaseAdapter;

public final class AppContext {

    public static final AppContext INSTANCE = new AppContext();

    public final void start(Context context) {
        Task.callInBackground(()-> loadInBackground(context));
    }

    public static final String loadInBackground(Context context) {
        BaseAdapter.wrap.refreshLogin(context);
        return null;
    }
}
