// Stand-in for the JPush push SDK's entry point, which is not to be had here: it keeps the callback
// the app registers, and no push service ever connects, so nothing is delivered to it.
package com.wasp.sdk.jpush;

import android.content.Context;

public final class JPushInit {
    private static final JPushInit INSTANCE = new JPushInit();
    private JPushCallback callback;

    public static JPushInit getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void registerJPushCallback(JPushCallback callback) {
        this.callback = callback;
    }
}
