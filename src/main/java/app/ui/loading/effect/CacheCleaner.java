package app.ui.loading.effect;

import android.text.TextUtils;

import app.cache.page.AppContextHolder;
import app.config.ConfigStore;

/**
 * Which effect the ad button of an ad type shows (0 none, 1 ripple, 2 breathing, 3 spinning) and on
 * which placements, from the ad loader's settings. No placements set means every placement.
 */
public final class CacheCleaner {
    private CacheCleaner() {
    }

    public static int cachedAt(int adType) {
        try {
            return Integer.parseInt(AppContextHolder.getAssetProperty(ConfigStore.FILE, "effect_type_" + adType, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String[] getPlacements(int adType) {
        String list = AppContextHolder.getAssetProperty(ConfigStore.FILE, "effect_placements_" + adType, null);
        return list == null ? null : TextUtils.isEmpty(list.trim()) ? new String[0] : list.trim().split("\\s*,\\s*");
    }
}
