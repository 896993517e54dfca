package app.net.api.router;

import android.content.Context;

import app.deeplink.LinkHandler;
import app.wallpaper.link.DeepLinkRouter;

/** The app's deep links under the name the H5 route calls: the router's link handler. */
public final class DeepLinkLauncher {
    public static final LinkHandler instance = DeepLinkRouter.INSTANCE.handler();

    public static final class DefaultImpls {
        /** Opens the link in the app's own screens; mask bit 4 means no source was given. */
        public static boolean gotoDeepLink(LinkHandler launcher, String uri, Context context, String from, int mask, Object marker) {
            return launcher.open(context, uri, -1, (mask & 4) != 0 ? null : from, false);
        }
    }
}
