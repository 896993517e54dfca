// Stand-in for the vendor web view library, which is not to be had here: a plain WebView whose
// page events go to the screen's BrowserCallback, and whose page dialogs, certificate errors,
// downloads and file uploads go to the browser's own handlers (app/webview2/BrowserWebClient,
// app/web/file/FileChooserHandler), as the library hands them to its callbacks.
package org.tercel.libexportedwebview.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.web.file.FileChooserHandler;
import app.webview2.BrowserWebClient;
import support.browser.core.client.BrowserCallback;

public class TercelWebView extends WebView {
    private static final int FILE_CHOOSER_REQUEST = 4375;

    private BrowserCallback callback = new BrowserCallback();
    private final BrowserWebClient pageCallbacks = new BrowserWebClient();
    private final FileChooserHandler fileChooser;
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

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            pageCallbacks.onSslCertificateCheck(view, handler, error, error.getUrl());
        }
    };
    private final WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return pageCallbacks.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return pageCallbacks.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return pageCallbacks.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            return pageCallbacks.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public View getVideoLoadingProgressView() {
            return pageCallbacks.getVideoLoadingProgressView();
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
            if (fileChooser == null) {
                return false;
            }
            fileChooser.onShowFileChooser(filePathCallback, params);
            return true;
        }
    };

    public TercelWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(client);
        setWebChromeClient(chromeClient);
        if (context instanceof Activity) {
            pageCallbacks.setActivity((Activity) context);
            fileChooser = new FileChooserHandler((Activity) context);
        } else {
            fileChooser = null;
        }
        setDownloadListener((url, userAgent, contentDisposition, mimeType, length) ->
                pageCallbacks.onDownloadStart(url, userAgent, contentDisposition, mimeType, length));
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
        if (requestCode == FILE_CHOOSER_REQUEST && fileChooser != null) {
            fileChooser.onFilesResult(resultCode, data);
        }
    }

    public void destroyWebView() {
        stopLoading();
        destroy();
    }
}
