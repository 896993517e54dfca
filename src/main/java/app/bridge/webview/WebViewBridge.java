/*
 * Builder-style setup that wires a WebView to a WebEngine and a PluginManager. The setters and
 * addPlugin collect configuration, and init must run after them. init creates and attaches the
 * engine and manager, registers the collected plugin entries and passes on the optional message
 * handler. It then clears the entry list and sets it to null, so plugins can only be added before
 * init. destroy shuts down the engine first and then every loaded plugin.
 */
package app.bridge.webview;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.bridge.plugin.PluginEntry;
import app.bridge.plugin.PluginManager;
import app.bridge.plugin.base.BaseCollector;
import app.engine.plugin.action.ActionExecutor;
import app.jsbridge.web.WebEngine;

public  class WebViewBridge extends BaseCollector {
    public WebEngine engine;
    public PluginManager pluginManager;
    public ActionExecutor messageHandler;
    public WebView webView;
    public WebViewClient webViewClient = null;
    public WebChromeClient webChromeClient = null;

    /**
     * Held weakly, so the bridge does not stop the Activity from being garbage-collected.
     */
    public WeakReference<Activity> activityRef;
    public List<PluginEntry> pluginEntries = new ArrayList<>(20);

    public Activity getActivity() {
        return activityRef.get();
    }

    public WebView getWebView(){
        return webView;
    }
    public WebViewBridge setWebChromeClient(WebChromeClient webChromeClient){
        this.webChromeClient = webChromeClient;
        return this;
    }
    public WebViewBridge setWebView(WebView webView){
        this.webView = webView;
        return this;
    }
    public WebViewBridge setWebViewClient (WebViewClient webViewClient){
        this.webViewClient = webViewClient;
        return this;
    }

    public WebViewBridge setMessageHandler(ActionExecutor messageHandler) {
        this.messageHandler = messageHandler;
        return this;
    }

    public void init(){
        engine = new WebEngine();
        pluginManager = new PluginManager();
        engine.attach(this,pluginManager);
        // setActivity must run before init, because activityRef is read here. If the Activity has
        // already been collected, no plugins are registered, not even the base plugin.
        if(getActivity() != null){
            pluginManager.init(getActivity().getApplicationContext(),pluginEntries);
        }
        if (messageHandler != null) {
            engine.setMessageHandler(messageHandler);
        }
        //register plugins finished. gc collect
        pluginEntries.clear();
        // After this, a call to addPlugin throws a NullPointerException.
        pluginEntries = null;
    }

    public WebViewBridge setActivity(Activity activity){
        this.activityRef = new WeakReference<>(activity);
        return this;
    }

    public  WebViewBridge addPlugin(String pluginName,Class pluginClass){
        if(pluginClass != null && !TextUtils.isEmpty(pluginName) && !TextUtils.isEmpty(pluginName)) {
            // Only the class name is kept. The manager instantiates the class later through
            // reflection.
            PluginEntry pluginEntry = new PluginEntry(pluginName, pluginClass.getName());
            pluginEntries.add(pluginEntry);
        }
        return this;
    }

    /**
     * 向web发送自定义动作
     */
    public void evaluateCustomAction(String pluginName, JSONObject actionData, ValueCallback<String> callback){
        // Below KitKat, or with no WebView set, the action is silently dropped and the callback
        // never runs.
        if(webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            StringBuilder action = new StringBuilder();
            action.append("javascript:JS_BRIDGE_PLUGINS.Base.listenCustomAction(");
            action.append(JSONObject.quote(String.valueOf(pluginName)));
            action.append(", ");
            // actionData is inserted as a raw JSON literal, so it must not be null. The plugin
            // name is quoted, so Share becomes "Share".
            action.append(actionData.toString());
            action.append(")");
            webView.evaluateJavascript(action.toString(),callback);
        }
    }

    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    public WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    public void destroy() {
        if(engine != null){
            engine.destroy();
        }

        // Plugins are destroyed after the engine.
        if(pluginManager != null){
            pluginManager.destroy();
        }
    }
}
