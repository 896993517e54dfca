// Stand-in for the GDT ad SDK, which is not to be had here: the SDK is not rebuilt, so its start
// does nothing and always succeeds.
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {
    private GDTAdSdk() {
    }

    public static void init(Context context, String appId) {
    }
}
