package app.bridge.plugin;

/// Where a plugin answers the page's call.
public abstract class ShareRequest {
    public abstract void sendResult(PluginResult result);
}
