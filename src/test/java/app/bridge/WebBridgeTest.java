/*
 * Drives a WebViewBridge from the page side through its WebEngine. The "IAP" plugin is registered
 * and the bridge is initialised, and a fake GoodsApi stands in for the purchase service. Loading a
 * page injects the bridge script. A synchronous call returns its value at once. An asynchronous
 * call returns null and later evaluates a callback script in the page. An unknown action and an
 * unknown service are also checked.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.ai.app.UserAgreement;
import com.chaos.plugin.iap.IAPPlugin;
import com.chaos.plugin.iap.api.GoodsApi;
import com.chaos.plugin.iap.model.IAPResult;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.bridge.webview.WebViewBridge;
import app.jsbridge.web.WebEngine;

@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
    @Test
    public void aPageCallReachesThePluginAndItsAnswerRunsInThePage() throws Exception {
        UserAgreement.agree();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        // The setters return the bridge itself, so the WebView and the Activity are set in one
        // chained expression before init().
        WebViewBridge bridge = new WebViewBridge().setWebView(webView).setActivity(activity);
        // The plugin is added under the service name "IAP" before init(), and this is the name
        // that exec() is called with below.
        bridge.addPlugin("IAP", IAPPlugin.class);
        bridge.init();
        // The fake API answers godsList at once with a successful result holding a single "list"
        // entry. This lets the test see the whole asynchronous path without a network.
        IAPPlugin.registerApi(new GoodsApi() {
            public boolean isInstalled() { return true; }
            public boolean isSupport() { return true; }
            public void godsList(JSONObject params, IAPCallback callback) {
                callback.onResult(IAPResult.success(Collections.singletonMap("list", "vip")));
            }
            public void buyGoods(int payChannel, String goodsId, IAPCallback callback) {}
        });

        // Once the page has loaded, the bridge script is put in it.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://pages.example/vip#top");
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("window.JS_BRIDGE"));

        WebEngine engine = bridge.engine;
        // getPluginVersion returns its answer directly as the result of exec().
        assertEquals("1.0.0", engine.exec("IAP", "getPluginVersion", "", "1"));
        // godsList answers through its callback, so exec() itself returns null.
        assertEquals(null, engine.exec("IAP", "godsList", "{}", "7"));
        // The callback's script is run on the main looper, so it is idled before the page's last
        // script is read.
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        // The callback script starts with a callbackFromNative call that carries "7", the callback
        // id that was passed to exec().
        assertTrue(script, script.startsWith("JS_BRIDGE.callbackFromNative(\"7\",true,1,["));
        assertTrue(script, script.contains("vip"));

        // An action the plugin does not have is answered at once with a failure.
        assertTrue(engine.exec("IAP", "refund", "{}", "8").contains("no such action"));
        // A service nobody registered gives nothing.
        assertEquals(null, engine.exec("Nope", "x", "{}", "9"));
    }
}
