package app.cache3.core.config;

import app.cache.page.AppContextHolder;

/// The remote config service's address: "server_url" in the app's base_host.prop, else the
/// placeholder host.
public final class ServerConfig {
    public static String getServerUrl() {
        return AppContextHolder.getAssetProperty("base_host.prop", "server_url", "https://config.service.example/");
    }
}
