/*
 * WebView subclass that, on construction, applies version-specific workarounds and a user-agent
 * adjustment before any caller configures it. The constructor runs initialize, which calls
 * applyRenderWorkaround, then WebUtils.fixUserAgent, then applyAccessibilityWorkaround. Each step
 * swallows its own failures, so an absent hidden API never stops construction. Both workarounds
 * reach non-public methods by reflection, with names supplied by StringLookup.
 */
package app.webview2;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityManager;
import android.webkit.WebView;

import java.lang.reflect.Method;

import app.camera.home.StringLookup;
import app.web.dialog.WebUtils;

public class BaseWebView extends WebView {
    public BaseWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initialize();
    }

    @Override
    public boolean isPrivateBrowsingEnabled() {
        // On API 15 with no settings object this answers false without reaching the superclass
        // call; every other case defers to WebView.
        if (Build.VERSION.SDK_INT == 15 && getSettings() == null) {
            return false;
        }
        return super.isPrivateBrowsingEnabled();
    }

    /**
     * Called from the constructor, so subclass constructors such as ConfiguredWebView's run their
     * own setup only after this completes.
     */
    public final void initialize() {
        applyRenderWorkaround();
        try {
            WebUtils.fixUserAgent(getSettings());
        } catch (Throwable unused) {
        }
        applyAccessibilityWorkaround();
    }

    // Calls a one-String-argument WebView method by reflection, ignoring any failure
    public final void invokeWebViewMethod(String str, String str2) {
        try {
            // getDeclaredMethod searches only methods declared on WebView itself, not inherited
            // ones; an absent name throws, and the exception is swallowed below.
            Method declaredMethod = WebView.class.getDeclaredMethod(str, String.class);
            if (declaredMethod != null) {
                declaredMethod.setAccessible(true);
                declaredMethod.invoke(this, str2);
            }
        } catch (Exception unused) {
        }
    }

    // Only applied on API 11 to 16
    public final boolean applyRenderWorkaround() {
        try {
            if (Build.VERSION.SDK_INT < 11 || Build.VERSION.SDK_INT >= 17) {
                return false;
            }
            invokeWebViewMethod(StringLookup.lookupString(""), StringLookup.lookupString(""));
            // True reports that the call was attempted, not that it worked, because
            // invokeWebViewMethod hides its own failures; for example API 16 gives true and API 17
            // gives false.
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    // On API 17 with accessibility enabled, calls a hidden AccessibilityManager method with 0
    public final void applyAccessibilityWorkaround() {
        if (Build.VERSION.SDK_INT == 17) {
            Context context = getContext();
            if (context != null) {
                try {
                    AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(StringLookup.lookupString(""));
                    if (accessibilityManager.isEnabled()) {
                        Class[] clsArr = new Class[1];
                        // Integer.TYPE is primitive int, so only a method taking int matches, and
                        // the boxed 0 below is unboxed by invoke.
                        clsArr[0] = Integer.TYPE;
                        Method declaredMethod = accessibilityManager.getClass().getDeclaredMethod(StringLookup.lookupString(""), clsArr);
                        declaredMethod.setAccessible(true);
                        Object[] objArr = new Object[1];
                        objArr[0] = 0;
                        declaredMethod.invoke(accessibilityManager, objArr);
                    }
                } catch (Exception unused) {
                }
            }
        }
    }
}
