/*
 * Declares in one interface the page-load, resource, JavaScript-dialog, SSL, window, media, input
 * and download events of a WebView, so that one object such as BrowserWebClient can answer all of
 * them. In BrowserWebClient the JavaScript dialog methods return true only after showing a dialog.
 * Methods returning WebResourceResponse or Bitmap there return null to leave the WebView's default
 * in place.
 */
package app.webview2;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.ConsoleMessage;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface WebViewCallbacks {
    boolean onConsoleMessage(ConsoleMessage consoleMessage);

    boolean onCreateWindow(WebView webView, boolean z, boolean z2, Message message);

    /**
     * Receives only strings and a long; BrowserWebClient uses the first string as the download
     * URL.
     */
    boolean onDownloadStart(String str, String str2, String str3, String str4, long j);

    Bitmap getDefaultVideoPoster();

    /**
     * BrowserWebClient inflates a layout here, so an implementation needs a usable context.
     */
    View getVideoLoadingProgressView();

    boolean onJsAlert(WebView webView, String str, String str2, JsResult jsResult);

    boolean onJsBeforeUnload(WebView webView, String str, String str2, JsResult jsResult);

    boolean onJsConfirm(WebView webView, String str, String str2, JsResult jsResult);

    boolean onJsPrompt(WebView webView, String str, String str2, String str3, JsPromptResult jsPromptResult);

    void onPageCommitVisible(WebView webView, String str);

    void onPageFinished(WebView webView, String str);

    void onPageNavigationRequest(WebView webView, Message message, Message message2);

    void onPageStarted(WebView webView, String str, Bitmap bitmap);

    void onPermissionRequest(PermissionRequest permissionRequest);

    void onReceivedClientCertRequest(WebView webView, ClientCertRequest clientCertRequest);

    void onReceivedError(WebView webView, int i, String str, String str2);

    /**
     * Unlike onReceivedError, it carries no WebView argument.
     */
    @Deprecated
    void onReceivedErrorLegacy(String str, int i, String str2);

    void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String str, String str2);

    void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse);

    void onReceivedLoginRequest(WebView webView, String str, String str2, String str3);

    void onReceivedTitle(WebView webView, String str);

    void onRequestFocus(WebView webView);

    /**
     * urlString is the address whose certificate failed; BrowserWebClient settles the handler with
     * proceed or cancel.
     */
    void onSslCertificateCheck(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError, String urlString);

    boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent);

    boolean shouldOverrideUrlLoading(WebView webView, String str);

    WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest);

    void onUnhandledKeyEvent(WebView webView, KeyEvent keyEvent);

    void onUpdateVisitedHistory(WebView webView, String str, boolean z);

    void onFaviconReceived(WebView webView, Bitmap bitmap);

    void onFormResubmission(WebView webView, Message message, Message message2);

    void onHideCustomView();

    void onLoadResource(WebView webView, String str);

    void onProgressChanged(WebView webView, int i);

    /**
     * String-URL counterpart of shouldInterceptRequest; BrowserWebClient returns null so that
     * loading stays with the WebView.
     */
    WebResourceResponse shouldInterceptUrl(WebView webView, String str);

    void onTouchIconUrlReceived(WebView webView, String str, boolean z);

    void onCloseWindow(WebView webView);

    void onScaleChanged(WebView webView, float f, float f2);

    /**
     * Takes only a callback for an array of strings, with no WebView or parameters argument.
     */
    void onShowFileChooser(ValueCallback<String[]> valueCallback);
}
