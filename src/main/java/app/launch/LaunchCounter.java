/*
 * Keeps a per-package counter in storage reached through PushBridge, under a looked-up preference
 * name and a key made from a looked-up prefix followed by the package name. hasCount reports
 * whether the count is above zero, and decrement reads the count and writes it back one lower.
 */
package app.launch;

import android.content.Context;

import app.core.system.store.PushBridge;
import app.camera.home.StringLookup;

import kotlin.jvm.internal.Intrinsics;

public final class LaunchCounter {
    public static final LaunchCounter INSTANCE =
            new LaunchCounter();
    public static final String PREF_NAME =
            StringLookup.lookupString("");
    public static final String KEY =
            StringLookup.lookupString("");

    public final boolean hasCount(Context context, String packageName) {
        String key = Intrinsics.stringPlus(KEY, packageName);
        // Both methods pass 2 as the last argument when reading the count.
        return PushBridge.count(PREF_NAME, context, key, 2) > 0;
    }

    public final void decrement(Context context, String packageName) {
        String key = Intrinsics.stringPlus(KEY, packageName);
        int value = PushBridge.count(PREF_NAME, context, key, 2);
        // Nothing stops the count at zero: a count of 0 is written back as -1, which hasCount
        // still treats as no count.
        PushBridge.update(PREF_NAME, context, key, value - 1);
    }
}
