package app.cache.model;

import android.content.Context;

import java.io.Serializable;

import app.ui.util.app.TimeUtils;

/**
 * Plain cache record. ttl is timestamp minus expiresAt, so it is negative whenever expiresAt is
 * later than timestamp.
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
        this.ttl = timestamp - expiresAt;
        TimeUtils.formatTime(context, timestamp);
        TimeUtils.formatTime(context, expiresAt);
        TimeUtils.formatTime(context, this.ttl);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
