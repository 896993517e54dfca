/*
 * Offers an initSdk entry point that takes a context and three strings and does nothing with them.
 */
package app.ads.core;

import android.content.Context;

import app.camera.home.StringLookup;

public class SdkBootstrap {

    static {
        StringLookup.lookupString("");
    }

    /** No-op. */
    public static void initSdk(Context context, String unused1, String unused2, String unused3) {
    }
}
