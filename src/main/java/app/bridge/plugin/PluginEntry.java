/*
 * Describes one plugin: the service name used to look it up and the class name to instantiate.
 */
package app.bridge.plugin;

public class PluginEntry {
    public String service;
    public String className;
    /**
     * The constructor never sets this, so it stays false unless assigned directly. Such entries
     * are loaded lazily on first use.
     */
    public boolean loadOnStart;

    public PluginEntry(String service,String className){
        this.service = service;
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public String getService() {
        return service;
    }

    public boolean isLoadOnStart(){
        return loadOnStart;
    }
}
