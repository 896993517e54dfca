/* Stand-in for the app-update SDK that the update check hands its plug-in packages to: its update server and download engine are not here. A result handed back on the main thread. */
package app.update;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

public abstract class Callback<T> {
    public final Context context;

    public Callback(Context context) {
        this.context = context;
    }

    public abstract void onCallback(Context context, T param);

    public void call(T param) {
        onCallback(context, param);
    }

    public boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public void dispatch(Activity activity, T param) {
        activity.runOnUiThread(() -> call(param));
    }
}
