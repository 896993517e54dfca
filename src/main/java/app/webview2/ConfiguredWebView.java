/*
 * WebView that applies one fixed settings profile as soon as it is built: JavaScript, DOM storage,
 * databases, zoom and caching are switched on, file-URL access is switched off, mixed content is
 * blocked and third-party cookies are accepted. Its constructor calls configure only after
 * BaseWebView's constructor has run initialize, so configure's values win where both set the same
 * thing. loadUrl ignores empty addresses, and setWebViewFileAccess can reopen the file access that
 * configure closes.
 */
package app.webview2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import app.camera.home.StringLookup;

public class ConfiguredWebView extends BaseWebView {
    public ConfiguredWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        configure(context);
    }

    @Override
    public void loadUrl(String str) {
        // A null or empty URL returns silently instead of reaching WebView.loadUrl.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        super.loadUrl(str);
    }

    public void setWebViewFileAccess(boolean z) {
        getSettings().setAllowFileAccess(z);
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    public final void configure(Context context) {
        WebSettings settings = getSettings();
        // Wrapped on its own so that a failure here does not stop the remaining settings.
        try {
            settings.setJavaScriptEnabled(true);
        } catch (Exception unused) {
        }
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setSaveFormData(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        PackageManager packageManager = context.getPackageManager();
        // Zoom buttons are hidden when either of these system features is present
        settings.setDisplayZoomControls(!(packageManager.hasSystemFeature(StringLookup.lookupString("")) || packageManager.hasSystemFeature(StringLookup.lookupString(""))));
        setVerticalScrollBarEnabled(true);
        setVerticalScrollbarOverlay(true);
        setHorizontalScrollBarEnabled(false);
        setHorizontalScrollbarOverlay(false);
        // 0 is View.SCROLLBARS_INSIDE_OVERLAY, and the cache mode -1 below is
        // WebSettings.LOAD_DEFAULT.
        setScrollBarStyle(0);
        settings.setCacheMode(-1);
        // These calls share one try, so an exception in one skips the rest of this block while the
        // settings after it still apply.
        try {
            settings.setAppCachePath(context.getCacheDir().toString());
            if (Build.VERSION.SDK_INT < 17) {
                settings.setEnableSmoothTransition(true);
            }
            if (Build.VERSION.SDK_INT < 19) {
                settings.setDatabasePath(context.getCacheDir() + StringLookup.lookupString(""));
            }
        } catch (Exception unused2) {
        }
        try {
            // Greater than 16 means API 17 and later, where media playback then waits for a user
            // gesture.
            if (Build.VERSION.SDK_INT > 16) {
                settings.setMediaPlaybackRequiresUserGesture(true);
            }
        } catch (Throwable unused3) {
        }
        settings.setAppCacheEnabled(true);
        settings.setGeolocationDatabasePath(context.getFilesDir().toString());
        settings.setAllowFileAccess(false);
        settings.setSupportZoom(true);
        settings.setAllowContentAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setDefaultTextEncodingName(StringLookup.lookupString(""));
        // From API 16, pages loaded from file URLs may not read other files or reach other
        // origins.
        if (Build.VERSION.SDK_INT >= 16) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        settings.setSupportMultipleWindows(false);
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                // 1 is WebSettings.MIXED_CONTENT_NEVER_ALLOW, so HTTPS pages do not load HTTP
                // subresources.
                settings.setMixedContentMode(1);
            }
        } catch (Exception unused4) {
        }
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                CookieManager instance = CookieManager.getInstance();
                // From API 21, third-party cookie acceptance is set per WebView through
                // CookieManager.
                instance.setAcceptThirdPartyCookies(this, true);
            }
        } catch (Exception unused5) {
        }
    }
}
