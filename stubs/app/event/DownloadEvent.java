/* Stand-in for the download engine's missing half: its downloads provider, service and worker glue are not in the tree, so no download runs here. A download's progress or end, as the engine reports it. */
package app.event;

public class DownloadEvent {
    public long id;
    public String path;
    public int reason;
    public int status;
    public long downloadedBytes;
    public long totalBytes;
}
