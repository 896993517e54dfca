package app.jsbridge.web;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

import app.bridge.plugin.JsCallback;
import app.bridge.plugin.NativeHandler;
import app.bridge.plugin.NativeMessage;
import app.bridge.plugin.NativeMessageQueue;
import app.bridge.plugin.PluginCaller;
import app.bridge.plugin.PluginManager;
import app.bridge.webview.WebViewBridge;
import app.engine.plugin.action.ActionExecutor;
import app.engine.plugin.model.ActionHandle;

/// Joins a page's script to the native plugins: once a page has loaded, the bridge script
/// (assets/chaos.js) is put in it; the page calls exec on the "JS_BRIDGE_NATIVE" object, and
/// answers and native messages go back as JS_BRIDGE calls, run in the page. Messages wait until
/// the page has first called in.
public class WebEngine extends ActionHandle {
    public static final String INTERFACE_NAME = "JS_BRIDGE_NATIVE";

    public WebViewBridge bridge;
    public NativeMessageQueue queue;
    public PluginCaller caller;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<String> loadedUrls = new HashSet<>();

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void attach(WebViewBridge bridge, PluginManager pluginManager) {
        this.bridge = bridge;
        this.queue = new NativeMessageQueue(this);
        this.queue.addPlugin(new NativeHandler() {
            @Override
            public void onMessages(NativeMessageQueue q, LinkedList<NativeMessage> messages) {
                StringBuilder sb = new StringBuilder();
                for (NativeMessage message : messages) {
                    message.appendTo(sb);
                }
                evaluate(sb.toString());
            }

            @Override
            public void onCallbacks(NativeMessageQueue q, LinkedList<JsCallback> jsCallbacks) {
                StringBuilder sb = new StringBuilder();
                for (JsCallback callback : jsCallbacks) {
                    callback.appendTo(sb);
                }
                evaluate(sb.toString());
            }
        });
        pluginManager.setMessageQueue(queue);
        this.caller = new PluginCaller(pluginManager);
        WebView webView = bridge.getWebView();
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.addJavascriptInterface(this, INTERFACE_NAME);
            webView.setWebViewClient(new JsBridgeWebViewClient(this, bridge.getWebViewClient()));
            if (bridge.getWebChromeClient() != null) {
                webView.setWebChromeClient(bridge.getWebChromeClient());
            }
        }
    }

    @JavascriptInterface
    public String exec(String service, String action, String args, String callbackId) {
        finish();
        return caller.execute(service, action, args, callbackId);
    }

    /// Whether the bridge script is already in the page at this address.
    public synchronized boolean isUrlLoaded(String url) {
        return loadedUrls.contains(url);
    }

    public synchronized void markUrlLoaded(String url) {
        loadedUrls.add(url);
    }

    /// A new page is starting: it needs the script again.
    public synchronized void resetPageState() {
        loadedUrls.clear();
    }

    public void setMessageHandler(ActionExecutor messageHandler) {
        setExecutor(messageHandler);
    }

    public final void evaluate(String script) {
        WebView webView = bridge == null ? null : bridge.getWebView();
        if (webView != null && script.length() > 0) {
            main.post(() -> webView.evaluateJavascript(script, null));
        }
    }

    public void destroy() {
        onDestroy();
        WebView webView = bridge == null ? null : bridge.getWebView();
        if (webView != null) {
            webView.removeJavascriptInterface(INTERFACE_NAME);
        }
        bridge = null;
    }
}
