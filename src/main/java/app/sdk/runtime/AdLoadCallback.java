/*
 * Supplies DefaultSettings by delegating int, string and long lookups to ConfigFacade with the
 * caller's default, and returns fixed endpoint strings for source, detail and label.
 */
package app.sdk.runtime;

import app.broadcast.ConfigFacade;
import app.gate.DefaultSettings;

public class AdLoadCallback extends DefaultSettings {
    @Override
    public int getInt(String key, int def) {
        return ConfigFacade.getIntValue(key, def);
    }

    @Override
    public String getString(String key, String def) {
        return ConfigFacade.getString(key, def);
    }

    @Override
    public long getLong(String key, long def) {
        return ConfigFacade.getLong(key, def);
    }

    /**
     * These three getters return constants rather than ConfigFacade values, so changing an
     * endpoint needs a code change.
     */
    @Override
    public String getSource() {
        return "https://suser.service.example/v4/ds/w";
    }

    @Override
    public String getDetail() {
        return "https://suser.service.example/v4/dd/w";
    }

    @Override
    public String getLabel() {
        return "https://suser.service.example/v4/u/w";
    }
}
