package app.telemetry;

import java.io.File;

/**
 * One config file to fetch: its record and the temporary file it is written to first.
 */
public final class BackupFile {
    public final CacheEntry2 entry;
    public final File file;

    public BackupFile(CacheEntry2 entry, File file) {
        this.entry = entry;
        this.file = file;
    }
}
