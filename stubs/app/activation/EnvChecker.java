/* Stand-in for the activation SDK's environment, which is not here: the activation server's address is the app's "activation_url" setting (assets/base_host.prop), which points at this machine. */
package app.activation;

import app.cache.page.AppContextHolder;

public final class EnvChecker {
    public String getBaseUrl() {
        return AppContextHolder.getAssetProperty("base_host.prop", "activation_url", "");
    }
}
