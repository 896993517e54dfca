package app.cache.entry;

import com.google.common.base.Optional;

import app.event.base.cache.entry.BaseCollector;
import app.event.base.pricing.AppContext;

/** What the impression event reports of a loaded ad: its network, slot, price and timing. */
public class EntryRecord {
    public String name;
    public String url;
    public String path;
    public String label;
    public String host;
    public String token;
    public String subject;
    public String channel;
    public String campaign;
    /** The slot's setting that enables the extended fields. */
    public String adType;
    public String versionName;
    public int rank;
    public int sequence;
    public int version;
    public double bid;
    public AppContext pricing = AppContext.DEFAULT;
    public BaseCollector type = BaseCollector.DEFAULT;
    /** When the ad was last shown, on the elapsed-time clock. */
    public long time;

    public void setVersion(String versionName) {
        this.versionName = versionName;
    }

    public long getSize() {
        return time;
    }

    public Optional<String> findPath() {
        return Optional.fromNullable(path);
    }

    public Optional<String> findName() {
        return Optional.fromNullable(versionName);
    }
}
