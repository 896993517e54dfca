/*
 * Keeps a single static Context, written by ImageConfig.init and returned unchanged by getContext.
 */
package app.image;

import android.content.Context;

public class ContextHolder {
    public static Context context;

    public static void setContext(Context context) {
        ContextHolder.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
