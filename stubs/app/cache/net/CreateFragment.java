/* Stand-in for the download engine's missing half: its downloads provider, service and worker glue are not in the tree, so no download runs here. The engine's one-time set-up; nothing is set up here. */
package app.cache.net;

final class CreateFragment {
    private CreateFragment() {
    }

    static void init() {
    }
}
