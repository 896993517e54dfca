/* Stand-in for the download engine's missing half: its downloads provider, service and worker glue are not in the tree, so no download runs here. The engine's check of the device's state before a download. */
package app.cache.net;

public class EnvChecker {
}
