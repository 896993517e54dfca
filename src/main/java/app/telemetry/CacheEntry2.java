package app.telemetry;

/**
 * One config file's row in "f": its name, status (64 once done) and read count.
 */
public final class CacheEntry2 {
    public String fileName;
    public int status;
    public int viewCount;

    public CacheEntry2(String fileName, int status, int viewCount) {
        this.fileName = fileName;
        this.status = status;
        this.viewCount = viewCount;
    }
}
