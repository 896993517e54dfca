package app.config;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

import app.cache.page.AppContextHolder;

/**
 * The ad loader's settings: values of its properties file, read through the app's config and kept
 * until the config reports a change, when the loader calls load() again.
 */
public final class ConfigStore {
    public static final String FILE = "ad_loader.prop";
    private static final ConfigStore INSTANCE = new ConfigStore();
    private final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();

    public static void addListener(AppContextHolder.ActionCallback listener) {
        AppContextHolder.subscribe(listener, FILE);
    }

    public static ConfigStore getInstance(Context context) {
        return INSTANCE;
    }

    public void load() {
        values.clear();
    }

    public boolean isEnabled(String key) {
        return Boolean.parseBoolean(values.computeIfAbsent(key,
                k -> AppContextHolder.getAssetProperty(FILE, k, Boolean.TRUE.toString())));
    }
}
