/* Stand-in for the activation SDK's log, which is not here: a warning in the system log. */
package app.activation;

import android.util.Log;

public final class ActivationLog {
    public static void log(String message, Throwable error) {
        Log.w("Activation", message, error);
    }
}
