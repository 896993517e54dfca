// Stand-in for the GroMore mediation SDK, which is not to be had here: the SDK is not rebuilt, so
// its start succeeds at once and tells the registered callbacks that its settings are loaded.
package com.bytedance.msdk.api.v2;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GMMediationAdSdk {
    private static final List<GMSettingConfigCallback> CALLBACKS = new CopyOnWriteArrayList<>();
    private static volatile boolean configLoaded;

    private GMMediationAdSdk() {
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        CALLBACKS.add(callback);
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        CALLBACKS.remove(callback);
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void initialize(Context context, GMAdConfig config) {
        configLoaded = true;
        for (GMSettingConfigCallback callback : CALLBACKS) {
            CALLBACKS.remove(callback);
            callback.configLoad();
        }
    }
}
