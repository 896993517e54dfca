// Stand-in for the Kuaishou ad SDK, which is not to be had here: the SDK is not rebuilt, so its
// start and its recommendation switches do nothing, and the start always succeeds.
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {
    private KsAdSDK() {
    }

    public static void init(Context context, SdkConfig config) {
    }

    public static void setPersonalRecommend(boolean enabled) {
    }

    public static void setProgrammaticRecommend(boolean enabled) {
    }
}
