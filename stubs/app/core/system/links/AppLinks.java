// Stand-in for the app-links SDK, which is not to be had here: it keeps the app's link handler and
// receives no links from outside.
package app.core.system.links;

import app.deeplink.LinkHandler;

public final class AppLinks {
    public static final AppLinks INSTANCE = new AppLinks();
    public volatile LinkHandler handler;

    public void open(LinkHandler linkHandler) {
        handler = linkHandler;
    }
}
