/*
 * Passes a new BrowserConfig to the ConfigProvider base class when constructed.
 */
package zalnoTix;

import support.browser.core.config.BrowserConfig;
import wallpaper.ui.config.ConfigProvider;

public final class ConfigHolder extends ConfigProvider {
    public ConfigHolder() {
        super(new BrowserConfig());
    }
}
