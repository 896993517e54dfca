package app.config;

import app.cache.entry.StoredEntry;

/** Whether the ad loader's settings let an entry start; entries are on unless switched off. */
public final class ToggleChecker {
    private ToggleChecker() {
    }

    public static boolean isEnabled(StoredEntry<?, ?> entry) {
        return ConfigStore.getInstance(null).isEnabled(entry.getKey() + ".enable");
    }
}
