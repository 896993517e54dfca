/*
 * Reports the total control switch as on only when the config value equals 1 and
 * AppContextHolder.isDebug() is true. Otherwise the result is false.
 */
package app.user.model;

import app.broadcast.ConfigFacade;
import app.cache.page.AppContextHolder;

public final class CropFragmentBinding {

    public static final String CONFIG_FILE = "juhe_total_controll_switch_config.prop";

    public static final boolean isTotalControlEnabled() {
        int controlSwitch = ConfigFacade.getIntWith(CONFIG_FILE, "juhe_total_controll_switch", 1);
        return controlSwitch == 1 && AppContextHolder.isDebug();
    }
}
