package app.core.base.support;

import android.content.Context;

import app.config.ConfigStore;

/** Whether the ad loader's settings allow loading on request. */
public final class LoadSettings {
    private static final LoadSettings INSTANCE = new LoadSettings();

    public static LoadSettings getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return ConfigStore.getInstance(null).isEnabled("load.enable");
    }
}
