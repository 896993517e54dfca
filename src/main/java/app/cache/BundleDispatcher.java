package app.cache;

import android.os.Bundle;

/** Passes an event's common extras on before they are sent; what it passed them to is not in the tree. */
public final class BundleDispatcher {
    public static void dispatchBundle(Bundle extras) {
    }
}
