/* Stand-in for the download engine's missing half: its downloads provider, service and worker glue are not in the tree, so no download runs here. The actions of the download notifications, scoped to the app's package. */
package app.cache.net;

final class SyncConfig {
    private SyncConfig() {
    }

    static String actionRefresh(String packageName) {
        return packageName + ".download.REFRESH";
    }

    static String actionOpenFile(String packageName) {
        return packageName + ".download.OPEN";
    }

    static String actionViewDetail(String packageName) {
        return packageName + ".download.DETAIL";
    }

    static String appendKey(String packageName) {
        return packageName + ".download.HIDE";
    }
}
