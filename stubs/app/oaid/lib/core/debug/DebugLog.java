// Stand-in for the OAID SDK's debug log, which is not to be had here: entries go to the system log.
package app.oaid.lib.core.debug;

import android.util.Log;

public final class DebugLog {
    public static void log(String tag, String name, Object value) {
        Log.d(tag, name + ": " + value);
    }
}
