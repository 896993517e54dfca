/*
 * Declares deep-link navigation and URI building, with a static helper that fills in default
 * values for omitted trailing arguments before calling the handler.
 */
package app.net.api.deeplink;

import android.content.Context;
import android.net.Uri;

public interface DeepLinkHandler {
    public boolean gotoDeepLink(Context context, String deepLink, int statusBarLightStyle, String pageId, boolean noInterception);

    public Uri buildUri(String path);

    final class Companion {
        // Bits 4, 8 and 16 of the mask replace the trailing arguments with their defaults.
        public static boolean gotoDeepLink(DeepLinkHandler deepLinkHandler, Context context, String deepLink, int statusBarLightStyle, String pageId, boolean noInterception, int mask, Object superMarker) {
            // A non-null marker always throws, so callers must pass null.
            if (superMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: gotoDeepLink");
            }
            if ((mask & 4) != 0) {
                statusBarLightStyle = -1;
            }
            if ((mask & 8) != 0) {
                pageId = null;
            }

            if ((mask & 16) != 0) {
                noInterception = false;
            }

            // For mask 12, statusBarLightStyle becomes -1 and pageId becomes null, while
            // noInterception keeps the value passed in.
            return deepLinkHandler.gotoDeepLink(context, deepLink, statusBarLightStyle, pageId, noInterception);
        }
    }
}
