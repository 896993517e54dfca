/*
 * Hosts a web page in a TercelWebView, with an optional title bar and an optional JS bridge that
 * exposes the IAP and Account plugins. onCreate reads the title and URL extras and either hands
 * the URL to an outside viewer and finishes, or builds the views, configures the web view and
 * loads the URL. Payment results go back into the page as a call to its isPay function, with 1 for
 * success and 2 for failure. PayRegistry and WxPay are process-wide: they are filled in onCreate
 * when the bridge is on and cleared in onDestroy, so the last instance to set or clear them wins.
 */
package zalnoTix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.R;
import com.chaos.plugin.iap.IAPPlugin;
import org.n.chaos.plugin.account.AccountPlugin;
import com.chaos.plugin.iap.api.AlipayApi;
import com.chaos.plugin.iap.api.GoodsApi;
import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;
import com.data.VipGoodsGroup;

import java.util.HashMap;
import java.util.List;

import org.corelab.fornax.Fornax;
import org.json.JSONObject;
import org.tercel.libexportedwebview.webview.TercelWebView;

import support.browser.core.client.BrowserCallback;
import app.bridge.webview.WebViewBridge;
import app.ui.base.BaseActivity;
import app.util.CalendarReminder;
import app.util.Block;
import app.pay.AlipayHelper;
import app.check.CheckedPreconditions;
import app.core.ext.ext.WxEntry;
import app.core.ext.ext.PayApi;
import app.core.ext.ext.PayRegistry;
import app.core.ext.ext.PayResultListener;
import app.core.wechat.WxPay;
import app.core.wechat.WxPayCallback;
import com.gyf.immersionbar.ImmersionBar;
import kotlin.Unit;

public class WebViewActivity extends BaseActivity {

    public String title;
    public String url;
    public boolean bridgeEnabled;
    public boolean showTitleBar;

    public TercelWebView webView;
    public TextView titleView;
    public RelativeLayout titleBar;
    public LoadingView loadingView;
    public TextView placeholder;
    public WebViewBridge bridge = null;

    /**
     * Event details used when the calendar request result arrives in onActivityResult.
     */
    public String eventTitle;
    public String eventStart;
    public String eventEnd;
    public String eventNote;
    public String eventPlace;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The event is added only for request code 100000, and only when CalendarReminder reports
        // a calendar id of 0 or more; an id of -1 or lower skips it.
        if (requestCode == 100000 && CalendarReminder.INSTANCE.getCalendarId() > -1) {
            CalendarReminder.INSTANCE.addEvent(
                    this,
                    this.eventTitle,
                    this.eventNote,
                    this.eventStart,
                    this.eventEnd,
                    this.eventPlace
            );
        }
        // Every result, including request 100000, is also forwarded to the web view.
        if (null != this.webView) {
            this.webView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the web view's history; only at its start does the page get a say.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
            return;
        }
        if (Build.VERSION.SDK_INT >= 19) {
            // evaluateJavascript returns the value as JSON, so only a boolean false gives the text
            // false and keeps the activity open; a string "false" arrives quoted, and undefined
            // arrives as null, and both let it close.
            this.webView.evaluateJavascript("javascript:window.chaosWebViewGoBackEnable", new ValueCallback<String>() {
                public void onReceiveValue(String s) {
                    if (!"false".equals(s)) {
                        WebViewActivity.super.onBackPressed();
                    }
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.title = getIntent().getStringExtra("extra_title");
        this.url = getIntent().getStringExtra("extra_url");

        // In this case the activity finishes before any view or bridge setup, so onDestroy later
        // meets a null webView and bridge, which it checks for.
        if (Fornax.INSTANCE.shouldOpenExternal()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
            return;
        }

        // Both flags default to true when the extras are absent.
        this.bridgeEnabled = getIntent().getBooleanExtra("extra_tag", true);
        this.showTitleBar = getIntent().getBooleanExtra("display_title_bar", true);
        initViews();
        initWebView();
        getWindow().setSoftInputMode(18);

        if (this.bridgeEnabled) {
            // The listener, pay API and WeChat entry are empty anonymous implementations, so the
            // interfaces' default methods apply; the WxPay callback maps success to status 1 and
            // failure to status 2.
            PayRegistry.INSTANCE.setPayResultListener(new PayResultListener() {});
            PayRegistry.INSTANCE.setPayResultCallback(CheckedPreconditions.INSTANCE);
            PayRegistry.INSTANCE.setPayApi(new PayApi() {});
            PayRegistry.INSTANCE.setWxEntry(new WxEntry() {});
            WxPay.INSTANCE.setCallback(new WxPayCallback() {
                @Override
                public void onSuccess() { WebViewActivity.this.notifyPayResult(1); }
                @Override
                public void onFailure(String s) { WebViewActivity.this.notifyPayResult(2); }
            });
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // Cleared unconditionally, even when the bridge was never enabled here or another instance
        // set them.
        PayRegistry.INSTANCE.setPayResultListener(null);
        PayRegistry.INSTANCE.setPayResultCallback(null);
        PayRegistry.INSTANCE.setPayApi(null);
        WxPay.INSTANCE.setCallback(null);
        PayRegistry.INSTANCE.setWxEntry(null);
        if (null != this.bridge) {
            // The bridge is torn down before the web view it was attached to.
            this.bridge.destroy();
            this.bridge = null;
        }
        if (null != this.webView) {
            this.webView.destroyWebView();
        }
    }

    public void onPause() {
        super.onPause();
        if (null != this.webView) {
            this.webView.onPause();
        }
    }

    public void onResume() {
        super.onResume();
        if (null != this.webView) {
            this.webView.onResume();
        }
    }

    public final void initViews() {
        this.webView = findViewById(R.id.webview);
        this.titleView = findViewById(R.id.title);
        this.titleBar = findViewById(R.id.title_bar);
        this.loadingView = findViewById(R.id.ads_loading_view);
        this.placeholder = findViewById(R.id.tv_placeholder);
        // The back icon closes the activity outright, skipping both the history walk and the
        // page's say in onBackPressed.
        findViewById(R.id.backIcon).setOnClickListener(view -> onBackClick());
    }

    public final void onBackClick() {
        finish();
    }

    public final void initWebView() {
        // When the title bar is not wanted, it keeps whatever visibility the layout gives it.
        if (this.showTitleBar) {
            this.titleBar.setVisibility(View.VISIBLE);
            this.titleView.setText(this.title);
        }
        // WebClient shows and hides the loading view and placeholder around each page load.
        this.webView.setBrowserCallback(new WebClient(this));
        // Lets media play without a user tap.
        this.webView.getSettings().setMediaPlaybackRequiresUserGesture(false);

        if (this.bridgeEnabled) {
            WebViewBridge jsBridge = new WebViewBridge();
            this.bridge = jsBridge;
            jsBridge.setWebView(this.webView);
            jsBridge.setActivity(this);
            // The bridge receives the web view's existing clients rather than new ones.
            jsBridge.setWebViewClient(this.webView.getTercelWebViewCient());
            jsBridge.setWebChromeClient(this.webView.getTercelWebChromeClient());
            jsBridge.addPlugin("IAP", IAPPlugin.class);
            jsBridge.addPlugin("Account", AccountPlugin.class);
            jsBridge.init();
        }

        // Both APIs are registered on IAPPlugin even when the bridge is off, and both report
        // themselves installed and supported unconditionally. The goods list replies with Block's
        // goods groups under the key list.
        IAPPlugin.registerApi(new GoodsApi() {
            public boolean isInstalled() { return true; }
            public boolean isSupport() { return true; }
            public void godsList(@Nullable JSONObject params, @NonNull IAPCommonApi.IAPCallback callback) {
                List<VipGoodsGroup> goodsList = Block.INSTANCE.getGoodsGroups(false);
                HashMap<String, Object> result = new HashMap<>();
                result.put("list", goodsList);
                callback.onResult(IAPResult.success(result));
            }
            public void buyGoods(int goodsId, String goodsType, @NonNull IAPCommonApi.IAPCallback callback) {}
        });
        IAPPlugin.registerApi(new AlipayApi() {
            public boolean isInstalled() { return true; }
            public boolean isSupport() { return true; }
            public void pay(String payId, @NonNull IAPCommonApi.IAPCallback callback) {
                // Alipay outcomes map to IAPResult: success carries no data, failure carries the
                // status string, and the third callback reports failure with code 6001.
                AlipayHelper.instance.pay(WebViewActivity.this, payId,
                        () -> { callback.onResult(IAPResult.success(null)); return Unit.INSTANCE; },
                        status -> { callback.onResult(IAPResult.fail(status)); return Unit.INSTANCE; },
                        () -> { callback.onResult(IAPResult.fail("6001")); return Unit.INSTANCE; });
            }
        });

        // Web contents debugging is switched on only for debuggable builds on API 19 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // Loading comes last, after the callback, bridge and APIs are in place, so the first page
        // load already goes through them.
        this.webView.loadUrl(this.url);
    }

    @Override
    public void setupStatusBar() {
        ImmersionBar systemBar = ImmersionBar.with(this);
        systemBar.statusBarDarkFont(true);
        systemBar.statusBarColor(R.color.white);
        systemBar.fitsSystemWindows(true);
        systemBar.navigationBarColor(R.color.white);
        systemBar.init();
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    public final void notifyPayResult(int status) {
        if (!isDestroyed() && !isFinishing() && null != this.webView) {
            this.webView.loadUrl("javascript:isPay('" + status + "')");
        }
    }

    @Override
    public int getLayoutId() {
        return 2131558442;
    }

    public class WebClient extends BrowserCallback {
        public WebClient(Context context) {}

        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            // Each page start shows the loader and the placeholder again.
            if (WebViewActivity.this.loadingView != null) {
                WebViewActivity.this.loadingView.show();
            }
            if (WebViewActivity.this.placeholder != null) {
                WebViewActivity.this.placeholder.setVisibility(View.VISIBLE);
            }
        }

        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            if (WebViewActivity.this.loadingView != null) {
                // Hiding waits 1000 ms after the page finishes; if a new page starts within that
                // second, the loader shows again, but the pending hide still runs.
                WebViewActivity.this.loadingView.postDelayed(() -> {
                    WebViewActivity.this.loadingView.hide();
                    if (WebViewActivity.this.placeholder != null) {
                        WebViewActivity.this.placeholder.setVisibility(View.GONE);
                    }
                }, 1000);
            }
        }

        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return super.shouldOverrideUrlLoading(webView, url);
        }
    }
}
