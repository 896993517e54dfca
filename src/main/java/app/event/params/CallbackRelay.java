/*
 * Holds one static listener and forwards each result code and its extras to it. dispatchResult
 * does nothing while no listener is set. setListener replaces any earlier listener.
 */
package app.event.params;

import android.annotation.SuppressLint;
import android.os.Bundle;

import app.camera.home.StringLookup;

@SuppressLint("LongLogTag")
public class CallbackRelay {
    static {
        StringLookup.lookupString("");
    }

    public static Listener listener;

    public interface Listener {
        void onResult(int code, Bundle extras);
    }

    public static void setListener(Listener callback) {
        listener = callback;
    }

    public static void dispatchResult(int code, Bundle extras) {
        if (listener != null) {
            listener.onResult(code, extras);
        }
    }
}
