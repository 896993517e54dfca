package app.lanrotra;

import app.common.util.prefs.Block;
import app.core.helper.GsonProvider;
import wallpaper.splash.config.AdConfigParam;

/** The slideshow wallpaper's stored setting, as the settings screen saves it. */
public final class LanroTraConfig {
    public static final LanroTraConfig instance = new LanroTraConfig();

    /** Whether the slideshow is switched on. */
    public boolean isEnabled() {
        AdConfigParam setting = GsonProvider.getGson().fromJson(
                Block.getInstance().getString("subscribeSettingKey"), AdConfigParam.class);
        return setting != null && setting.isEnabled();
    }
}
