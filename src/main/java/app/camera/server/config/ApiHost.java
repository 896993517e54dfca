package app.camera.server.config;

import app.cache.page.AppContextHolder;

/// The VIP service's address: "vip_url" in the app's base_host.prop, else the placeholder host.
public final class ApiHost {
    public static String getBaseUrl() {
        return AppContextHolder.getAssetProperty("base_host.prop", "vip_url", "https://vip.service.example/");
    }
}
