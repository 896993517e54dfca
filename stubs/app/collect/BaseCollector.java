// Stand-in for the event collector SDK, which is not to be had here: it keeps the listeners the app
// adds; no collector runs, so no event reaches them.
package app.collect;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BaseCollector {
    private static final List<DefaultImpls> listeners = new CopyOnWriteArrayList<>();

    public static void init(Context context) {
    }

    public static void addListener(DefaultImpls listener) {
        listeners.add(listener);
    }

    public abstract static class DefaultImpls {
        public abstract void onEvent(int type, Bundle b);
    }
}
