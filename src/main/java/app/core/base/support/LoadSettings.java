package app.core.base.support;

import android.content.Context;

import app.config.ConfigStore;

/** Whether the ad loader's settings allow loading on request. */
public final class LoadSettings {
    private final Context context;

    private LoadSettings(Context context) {
        this.context = context;
    }

    public static LoadSettings getInstance(Context context) {
        return new LoadSettings(context);
    }

    public boolean isEnabled() {
        return ConfigStore.getInstance(context).isEnabled("load.enable");
    }
}
