/* Stand-in for the download engine's missing half: its downloads provider, service and worker glue are not in the tree, so no download runs here. A download the engine is asked for. */
package app.request;

public class DownloadRequest {
    public String title;
    public String statusColumn;
    public String description;
    public String mimeType;
    public long sizeLimit;
    public long totalBytes;
    public String localPath;
    public String extraData;
    public int notificationVisibility;
    public String cookies;
    public String userAgent;
}
