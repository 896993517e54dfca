/* Stand-in for the download engine's missing half: its downloads provider, service and worker glue are not in the tree, so no download runs here. Matches a download's MIME type against a type pattern such as "image/*". */
package app.cache.net;

public final class DownloadUtils {
    public static final DownloadUtils codec = new DownloadUtils();

    public boolean matches(String mimeType, String pattern) {
        if (mimeType == null || pattern == null || pattern.isEmpty()) {
            return false;
        }
        return pattern.endsWith("/*") ? mimeType.startsWith(pattern.substring(0, pattern.length() - 1)) : mimeType.equals(pattern);
    }
}
