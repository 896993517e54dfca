package app.cache.model;

import android.content.Context;

import java.io.Serializable;

/**
 * Plain cache record. ttl is how long the record stays valid: expiresAt minus timestamp.
 */
public class CacheEntry implements Serializable {
    public int version = 0;
    public String key;
    public long timestamp;
    public long expiresAt;
    public long ttl;

    public CacheEntry(Context context, String key, int version, long timestamp, long expiresAt) {
        this.key = key;
        this.version = version;
        this.timestamp = timestamp;
        this.expiresAt = expiresAt;
        this.ttl = expiresAt - timestamp;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
