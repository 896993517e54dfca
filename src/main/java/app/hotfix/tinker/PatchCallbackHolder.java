/*
 * Holds one process-wide LoadListener in a public static field; PatchInstaller.install stores the
 * PatchState instance here after it finishes setting up patch loading.
 */
package app.hotfix.tinker;

import java.util.concurrent.atomic.AtomicBoolean;

import app.tinker.callback.LoadListener;

public class PatchCallbackHolder {

    public static LoadListener loadListener = null;

    static {
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    public static void setLoadListener(LoadListener listener) {
        loadListener = listener;
    }

    public static LoadListener getLoadListener() {
        return loadListener;
    }
}
