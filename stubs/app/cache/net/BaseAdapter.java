/* Stand-in for the download engine's missing half: its downloads provider, service and worker glue are not in the tree, so no download runs here. The text the engine shows when no app opens a downloaded file. */
package app.cache.net;

final class BaseAdapter {
    static final int download_no_application_title = app.R.string.download_no_application_title;
}
