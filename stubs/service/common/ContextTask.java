/* Stand-in for the app-update SDK that the update check hands its plug-in packages to: its update server and download engine are not here. A task run later with the app's context. */
package service.common;

import android.content.Context;

public abstract class ContextTask {
    public final Context context;

    public ContextTask(Context context) {
        this.context = context;
    }

    public abstract void run(Context context);
}
