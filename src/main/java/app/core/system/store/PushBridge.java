/*
 * Reads and writes int counters in a named private preferences file, and starts or stops a service
 * of this package named by class, with an intent action. start uses startForegroundService on API
 * 26 and later when foreground is true. Both service calls turn any RuntimeException into false.
 */
package app.core.system.store;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/// Counters kept in a named preferences file, and a named service of this app started or stopped.
public final class PushBridge {
    public static int count(String file, Context context, String key, int def) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, def);
    }

    public static void update(String file, Context context, String key, int value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    /// False when the service cannot be started.
    public static boolean start(String serviceClass, Context context, String action, boolean foreground) {
        try {
            // ComponentName with this context makes the intent explicit to a class in this app's
            // package; the action rides along with it.
            Intent intent = new Intent(action).setComponent(new ComponentName(context, serviceClass));
            // On API 26 and later a foreground start lets a background app launch the service,
            // which then has to call startForeground soon.
            if (foreground && android.os.Build.VERSION.SDK_INT >= 26) {
                // A null ComponentName means no such service was found, so the result is false.
                return context.startForegroundService(intent) != null;
            }
            return context.startService(intent) != null;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * foreground is ignored here; the result is true only when a running service was stopped.
     */
    public static boolean stop(String serviceClass, Context context, String action, boolean foreground) {
        try {
            return context.stopService(new Intent(action).setComponent(new ComponentName(context, serviceClass)));
        } catch (RuntimeException e) {
            return false;
        }
    }
}
