/*
 * Opens an in-app web page by turning a URL and an optional title into a deep link and handing it
 * to the shared DeepLinkLauncher.
 */
package app.net.api.deeplink;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.net.api.router.DeepLinkLauncher;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public final class AppContext {

    public static final ActivityRouter companion = new ActivityRouter(null);

    public static final class ActivityRouter {
        public ActivityRouter() {
        }

        public final void openH5(Context context, String title, String url) {
            // A null, empty or whitespace-only URL makes the call do nothing.
            if (url == null || StringsKt.isBlank(url)) {
                return;
            }
            Uri.Builder builder = DeepLinkLauncher.instance.buildUri("h5page").buildUpon().appendQueryParameter("extra_url", url);
            // TextUtils.isEmpty is true for both null and "", so the title parameter is added only
            // when it has text.
            if (!TextUtils.isEmpty(title)) {
                builder.appendQueryParameter("extra_title", title);
            }
            DeepLinkLauncher.DefaultImpls.gotoDeepLink(DeepLinkLauncher.instance, builder.build().toString(), context, null, 4, null);
        }

        /**
         * The marker argument is ignored; this constructor only delegates to the no-argument one.
         */
        public ActivityRouter(DefaultConstructorMarker marker) {
            this();
        }
    }
}
