/*
 * Default callback implementation for a WebView: most events are left to the WebView by doing
 * nothing or returning false or null, while JavaScript dialogs, downloads and SSL errors are
 * handed to WebDialogs and WebUtils. setActivity must be called before dialogs can appear, because
 * each JavaScript dialog callback returns false while the activity is null. An SSL error is
 * accepted silently when the same host and certificate were approved earlier. Otherwise it is put
 * to the user, and an approval is recorded in a static list shared by every instance.
 */
package app.webview2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.web.res.TersearchIds;
import app.camera.home.StringLookup;

import app.web.dialog.UrlHasher;
import app.web.dialog.WebDialogs;
import app.web.dialog.WebUtils;

public class BrowserWebClient implements WebViewCallbacks {
    /**
     * Holds hashCode values of host-plus-certificate keys the user approved; it starts null, is
     * created on the first SSL check with a non-empty URL, is shared by all instances and is never
     * cleared here.
     */
    public static List<Integer> certificateHashes;
    /**
     * Owner for dialogs and context for layout inflation; while it is null the JavaScript dialog
     * callbacks decline, so the WebView uses its default behaviour.
     */
    public Activity activity;

    @Override
    public void onPageStarted(WebView webview, String str, Bitmap bitmap) {
    }

    @Override
    public void onPageFinished(WebView webview, String str) {
    }

    @Override
    public void onReceivedError(WebView webview, int i, String str, String str2) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String str) {
        // False lets the WebView load every URL itself.
        return false;
    }

    @Override
    public void onUpdateVisitedHistory(WebView webview, String str, boolean z) {
    }

    @Override
    public boolean onJsBeforeUnload(WebView webview, String str, String str2, JsResult jsResult) {
        if (this.activity == null) {
            return false;
        }
        // Before-unload reuses the confirm dialog of onJsConfirm; returning true then tells the
        // WebView that the dialog will settle jsResult.
        WebDialogs.showConfirm(this.activity, str, str2, jsResult);
        return true;
    }

    @Override
    public boolean onJsAlert(WebView webview, String str, String str2, JsResult jsResult) {
        if (this.activity == null) {
            return false;
        }
        WebDialogs.showAlert(this.activity, str, str2, jsResult);
        return true;
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String str, String str2) {
    }

    @Override
    public boolean onJsPrompt(WebView webView, String str, String str2, String str3, final JsPromptResult jsPromptResult) {
        if (this.activity == null) {
            return false;
        }
        WebDialogs.showPrompt(this.activity, str, str2, jsPromptResult);
        return true;
    }

    @Override
    public void onReceivedLoginRequest(WebView webView, String str, String str2, String str3) {
    }

    @Override
    public void onPageCommitVisible(WebView webView, String str) {
    }

    @Override
    public void onReceivedClientCertRequest(WebView webView, ClientCertRequest clientCertRequest) {
    }

    @Override
    public void onLoadResource(WebView webView, String str) {
    }

    @Override
    public void onScaleChanged(WebView webView, float f, float f2) {
    }

    @Override
    public void onFormResubmission(WebView webView, Message message, Message message2) {
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView webView, String str) {
    }

    @Override
    public void onReceivedErrorLegacy(String str, int i, String str2) {
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        return null;
    }

    @Override
    public void onCloseWindow(WebView webView) {
    }

    @Override
    public boolean onDownloadStart(String str, String str2, String str3, String str4, long j) {
        // Only the URL reaches WebUtils.startDownload; the other strings and the content length
        // are not used, and its result is returned unchanged.
        return WebUtils.startDownload(this.activity, str, StringLookup.lookupString(""));
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
    }

    @Override
    public boolean onJsConfirm(WebView webView, String str, String str2, JsResult jsResult) {
        if (this.activity == null) {
            return false;
        }
        WebDialogs.showConfirm(this.activity, str, str2, jsResult);
        return true;
    }

    @Override
    public void onSslCertificateCheck(WebView webView, final SslErrorHandler sslErrorHandler, SslError sslError, String str) {
        // A null or empty URL skips both the remembered-entry check and the dialog.
        if (!TextUtils.isEmpty(str)) {
            if (certificateHashes == null) {
                certificateHashes = new ArrayList<>();
            }
            // Entries the user already accepted are remembered by hash of address and certificate and proceed without asking again
            final String hash = UrlHasher.hostOf(str) + certificateKey(sslError);
            if (certificateHashes.contains(Integer.valueOf(hash.hashCode()))) {
                sslErrorHandler.proceed();
            } else {
                WebDialogs.showSslError(this.activity, new WebDialogs.PromptCallback() {
                    @Override
                    public void onCancel() {
                        sslErrorHandler.cancel();
                    }

                    @Override
                    public void confirm() {
                        sslErrorHandler.proceed();
                        // The hash is recorded only after the user confirms; both cancel paths
                        // reject the request without recording it, so the same error asks again
                        // next time.
                        BrowserWebClient.certificateHashes.add(Integer.valueOf(hash.hashCode()));
                    }

                    @Override
                    public void cancel() {
                        sslErrorHandler.cancel();
                    }
                });
            }
        }
    }

    /**
     * Builds a text form of the certificate in the error: empty for a null error or certificate,
     * otherwise its encoded bytes written with Arrays.toString, so bytes 1 and 2 give [1, 2].
     */
    private static String certificateKey(SslError sslError) {
        SslCertificate certificate = sslError == null ? null : sslError.getCertificate();
        if (certificate == null) {
            return "";
        }
        // On API 29 and later the encoding comes straight from the X509Certificate; a null
        // certificate or an encoding exception drops through to the bundle path below.
        if (Build.VERSION.SDK_INT >= 29) {
            X509Certificate x509Certificate = certificate.getX509Certificate();
            if (x509Certificate != null) {
                try {
                    return Arrays.toString(x509Certificate.getEncoded());
                } catch (CertificateEncodingException unused) {
                }
            }
        }
        // Below API 29 the certificate's encoded form is only in the state bundle it saves.
        byte[] encoded = SslCertificate.saveState(certificate).getByteArray("x509-certificate");
        // When the bundle carries no bytes, the certificate's toString output serves as the key
        // instead.
        return encoded != null ? Arrays.toString(encoded) : certificate.toString();
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // False leaves console messages to the WebView's default handling.
        return false;
    }

    @Override
    public void onTouchIconUrlReceived(WebView webView, String str, boolean z) {
    }

    @Override
    public void onFaviconReceived(WebView webView, Bitmap bitmap) {
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
    }

    @Override
    public void onUnhandledKeyEvent(WebView webView, KeyEvent keyEvent) {
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        // Null means no substitute response, so the WebView fetches the resource itself.
        return null;
    }

    @Override
    public boolean onCreateWindow(WebView webView, boolean z, boolean z2, Message message) {
        // False means no new window is created for the request.
        return false;
    }

    @Override
    public void onShowFileChooser(ValueCallback<String[]> valueCallback) {
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public void onRequestFocus(WebView webView) {
    }

    @Override
    public WebResourceResponse shouldInterceptUrl(WebView webView, String str) {
        // As with shouldInterceptRequest, null leaves loading to the WebView.
        return null;
    }

    @Override
    public void onHideCustomView() {
    }

    @Override
    public View getVideoLoadingProgressView() {
        // Inflated with no parent and with the activity as context, so it depends on setActivity
        // having been called.
        return LayoutInflater.from(this.activity).inflate(TersearchIds.tersearch_video_loading_progress, null);
    }

    @Override
    public void onPermissionRequest(PermissionRequest permissionRequest) {
    }

    @Override
    public void onPageNavigationRequest(WebView webView, Message message, Message message2) {
    }
}
