/*
 * A thin entry point that forwards plugin calls unchanged to a PluginManager.
 */
package app.bridge.plugin;

/**
 * 通过此类调用插件内容
 */
public class PluginCaller {

    public PluginManager manager=null;

    public PluginCaller(PluginManager manager) {
        this.manager=manager;
    }

    public PluginManager getManager() {
        return manager;
    }

    /**
     * Returns whatever the manager returns, including null when the service has no plugin.
     */
    public String execute(String service, String action, String args, String callbackId) {
        return manager.execute(service,action,args,callbackId);
    }

}
