package app.ui.policy;

import android.content.Context;

import bolts.Task;

import app.ui.model.BaseAdapter;

public final class AppContext {

    public static final AppContext INSTANCE = new AppContext();

    public final void start(Context context) {
        Task.callInBackground(()-> loadInBackground(context));
    }

    public static final String loadInBackground(Context context) {
        BaseAdapter.wrap.refresh(context);
        return null;
    }
}
