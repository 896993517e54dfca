/*
 * Reads two string ids from the free_use_ap.prop config through ConfigFacade, with one shared
 * instance for callers.
 */
package app.wallpaper.ads;

import app.broadcast.ConfigFacade;

public final class FreeUseConfig {
    public static final String PROP_FILE = "free_use_ap.prop";
    public static final String GM_KEY = "rew_free_use_gm_id";
    public static final String AM_KEY = "rew_free_use_am_id";
    public static final FreeUseConfig instance = new FreeUseConfig();

    public final String getAmId() {
        // A null lookup result becomes "", so neither getter ever returns null.
        String value = ConfigFacade.impl.getStringDefault(PROP_FILE, AM_KEY, "");
        return value == null ? "" : value;
    }

    public final String getGmId() {
        String value = ConfigFacade.impl.getStringDefault(PROP_FILE, GM_KEY, "");
        return value == null ? "" : value;
    }
}
