// Stand-in for the attribution SDK, which is not to be had here: no ad campaign reaches this
// machine, so asked after the agreement it answers that the install is not attributed, unless an
// answer is already recorded. The answer is kept, and the start-up delegates hear of it.
package app.core.ui;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.startup.privacy.BundleLoginHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The install's attribution: whether it came through an ad. Once known it is kept, and the
 * start-up delegates hear of it through BundleLoginHandler.
 */
public final class AdRepository {
    public static final AdRepository INSTANCE = new AdRepository();
    public static final String PREFS = "attribution";
    public static final String KEY = "result";

    public static final List<Function1<? super AdData, Unit>> listeners = new CopyOnWriteArrayList<>();
    public static volatile AdData known;

    public enum AdData {
        ATTRIBUTED,
        UNATTRIBUTED,
        // No answer came in time; nothing is recorded for it.
        EMPTY
    }

    /**
     * The listener hears the recorded attribution, or else that the install is not attributed.
     */
    public static void query(String appKey, Function1<? super AdData, Unit> listener) {
        listeners.add(listener);
        AdData data = known;
        listener.invoke(data != null ? data : AdData.UNATTRIBUTED);
    }

    public static void unregister(Function1<? super AdData, Unit> listener) {
        listeners.remove(listener);
    }

    /**
     * Records the first real answer and reports it to the delegates and the waiting listeners;
     * EMPTY and later answers change nothing.
     */
    public static void deliver(Context context, AdData data) {
        if (data == AdData.EMPTY || INSTANCE.wrapLong(context) != null) {
            return;
        }
        known = data;
        prefs(context).edit().putString(KEY, data.name()).apply();
        BundleLoginHandler.INSTANCE.report(data);
        for (Function1<? super AdData, Unit> listener : listeners) {
            listener.invoke(data);
        }
    }

    /**
     * The recorded attribution, or null while none is.
     */
    public AdData wrapLong(Context context) {
        if (known == null) {
            String stored = prefs(context).getString(KEY, null);
            if (stored != null) {
                known = AdData.valueOf(stored);
            }
        }
        return known;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
