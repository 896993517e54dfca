// Stand-in for the analytics SDK's event tracker (core.track), which is not to be had here: a
// recorded tag and each sent event go to the system log; no service answers, so the handler hears
// nothing.
package core.track;

import android.content.Context;
import android.util.Log;

public final class Tracker {
    private static final String TAG = "Tracker";

    public static void record(String key, String tag) {
        Log.i(TAG, "record " + key + ": " + tag);
    }

    public static void send(Context context, String event, String versionCode, String tag, ResultHandler handler) {
        Log.i(TAG, "send " + event + " v" + versionCode + " [" + tag + "]");
    }
}
