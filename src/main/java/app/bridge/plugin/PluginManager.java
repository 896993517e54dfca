/*
 * Keeps a registry of plugin entries and live plugin instances, both keyed by service name, and
 * routes calls from the web side to them. setMessageQueue must be called before init, because
 * every plugin creation reads the queue's engine. init creates the basic plugin and registers the
 * entries, loading only those marked for start. Other plugins are created by reflection on first
 * use in getPlugin. execute parses the argument string and passes it, with an AppContext carrying
 * the callback id, to the plugin.
 */
package app.bridge.plugin;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.chaos.library.embedded.BasicPlugin;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.engine.plugin.model.ActionHandle;

/**
 * Registers plugins, loads them and dispatches calls to them.
 */
public class PluginManager {

    public String basePluginName = "BasePlugin";
    public String tag = "PluginManager";
    public NativeMessageQueue messageQueue;
    /**
     * Live instances. A service appears here only after its class was created successfully.
     */
    public LinkedHashMap<String,PluginBase> plugins;
    /**
     * Declared entries by service. A later entry with the same service replaces the earlier one.
     */
    public LinkedHashMap<String,PluginEntry> entries;
    public Context context;

    public PluginManager(){
        plugins = new LinkedHashMap<>();
        entries = new LinkedHashMap<>();
    }

    public Context getContext() {
        return context;
    }

    public void init(Context context,List<PluginEntry> entries) {
        this.context = context;
        // Stored under basePluginName rather than an entry name, so it is reachable as the service
        // BasePlugin.
        PluginBase basePlugin = createPlugin(BasicPlugin.class.getName());
        if(basePlugin != null) {
            this.plugins.put(basePluginName, basePlugin);
        }
        registerEntries(entries);

    }

    public PluginBase getPlugin(String service){
        if(TextUtils.isEmpty(service)){
            return null;
        }
        // Missing plugins are loaded lazily. If creation fails nothing is cached, so the next call
        // tries again and returns null again.
        if(!plugins.containsKey(service)){
            if(entries.containsKey(service)) {
                loadPlugin(entries.get(service));
            }else {
                Log.e(tag,"there is no plugin:"+service);
            }
        }

        return plugins.get(service);
    }

    public final void loadPlugin(PluginEntry entry){
        if(entry == null){
            return ;
        }
        PluginBase pluginBase = createPlugin(entry.getClassName());
        if(pluginBase != null) {
            plugins.put(entry.getService(),pluginBase);
        }
    }

    public PluginBase createPlugin(String className){
        try {
            // Each plugin class needs a public constructor that takes a Context and an
            // ActionHandle, in that order.
            Constructor constructors = Class.forName(className).getConstructor(new Class[]{Context.class, ActionHandle.class});
            return (PluginBase) constructors.newInstance(new Object[]{getContext(),messageQueue.getEngine()});
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Reached after any of the caught reflection failures, which are only printed. Callers
        // treat null as no plugin.
        return null;
    }

    public void setMessageQueue(NativeMessageQueue queue) {
        this.messageQueue = queue;
    }

    public void sendPluginResult(PluginResult result,String callbackId) {
        messageQueue.sendPluginResult(result,callbackId);
    }

    public NativeMessageQueue getMessageQueue() {
        return messageQueue;
    }

    public final void registerEntries(List<PluginEntry> _entries){
        if(_entries != null && _entries.size() > 0){
            for (PluginEntry entry : _entries){
                // Eager plugins are created before their entry is stored. Every entry is stored,
                // whether or not it loaded.
                if(entry.isLoadOnStart()) {
                    loadPlugin(entry);
                }
                this.entries.put(entry.getService(),entry);
            }
        }

    }

    public String execute(String service,String action, String args,String callbackId){
        PluginBase plugin = getPlugin(service);
        String result = null;
        if(plugin != null){
            // Built-in actions such as getPluginVersion return before any argument parsing.
            result = handleBuiltinAction(plugin,action,args,callbackId);
            if(result != null){
                return result;
            }
            AppContext context = new AppContext(this);
            JSONObject jsonArgs = null;
            try {
                // An empty args value, or the literal strings undefined or null, becomes an empty
                // object. The plugin then gets {} instead of a parse failure.
                if(TextUtils.isEmpty(args) || "undefined".equals(args) || "null".equals(args)){
                    jsonArgs = new JSONObject();
                }else {
                    jsonArgs = new JSONObject(args);
                }
            } catch (JSONException e) {
                // On malformed JSON, jsonArgs stays null and the plugin is still called with null
                // arguments.
                Log.e(tag, "check the chaos plugin args plz,args can only be JSONObject Format args:" + args);
            }
            context.setCallbackId(callbackId);
            result = plugin.exec(action,jsonArgs,context);
        }
        return result;
    }

    public void destroy(){
        // Destroys every live plugin, including the base plugin. Plugins that were never loaded
        // are skipped.
        for (Map.Entry<String,PluginBase> plugin : plugins.entrySet()) {
            plugin.getValue().destroy();
        }
    }

    /**
     * Check for plugin-specific builtin actions.
     *
     * @param plugin a plugin
     * @param action the action to check
     * @param args   the raw arguments string for the plugin.
     * @return the builtin action result, or null if not builtin.
     */
    public final String handleBuiltinAction(PluginBase plugin, String action, String args,String callbackId) {
        if ("getPluginVersion".equals(action) && plugin != null) {
            return plugin.getVersion();
        }

        return null;
    }

}
