// Stand-in for the Pangle ad SDK, which is not to be had here: the SDK is not rebuilt, so its start
// always succeeds and says so to the callback.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        callback.success();
    }

    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }
}
