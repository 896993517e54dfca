// Stand-in for the vendor web view library, which is not to be had here: a plain WebView whose
// page events go to the screen's BrowserCallback.
package org.tercel.libexportedwebview.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import support.browser.core.client.BrowserCallback;

public class TercelWebView extends WebView {
    private BrowserCallback callback = new BrowserCallback();
    private final WebViewClient client = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            callback.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            callback.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return callback.shouldOverrideUrlLoading(view, request.getUrl().toString());
        }
    };
    private final WebChromeClient chromeClient = new WebChromeClient();

    public TercelWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(client);
        setWebChromeClient(chromeClient);
    }

    public void setBrowserCallback(BrowserCallback browserCallback) {
        callback = browserCallback;
    }

    public WebViewClient getTercelWebViewCient() {
        return client;
    }

    public WebChromeClient getTercelWebChromeClient() {
        return chromeClient;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void destroyWebView() {
        stopLoading();
        destroy();
    }
}
