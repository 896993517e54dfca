package app.bridge.plugin;

/// A page's call into a plugin: the answer goes back through the manager's queue under the call's id.
public class AppContext extends ShareRequest {
    public final PluginManager manager;
    public String callbackId;

    public AppContext(PluginManager manager) {
        this.manager = manager;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    @Override
    public void sendResult(PluginResult result) {
        manager.sendPluginResult(result, callbackId);
    }
}
