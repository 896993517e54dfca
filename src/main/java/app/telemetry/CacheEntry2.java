package app.telemetry;

import java.io.File;

/**
 * One config file's row in "f": its name, status (64 once done) and read count; a fetch also gives
 * its address, MD5, priority and where it goes.
 */
public final class CacheEntry2 {
    public String fileName;
    public int status;
    public int viewCount;
    public String url;
    public String hash;
    public int priority;
    public File file;
    public String localPath;

    public CacheEntry2(String fileName, int status, int viewCount) {
        this.fileName = fileName;
        this.status = status;
        this.viewCount = viewCount;
    }
}
