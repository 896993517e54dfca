// Stand-in for the vendor web view library's page callback (see TercelWebView): the page events
// a screen may follow, and link handling left to the web view.
package support.browser.core.client;

import android.graphics.Bitmap;
import android.webkit.WebView;

public class BrowserCallback {
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView webView, String url) {
    }

    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return false;
    }
}
