package app.cache.entry;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;

import app.event.base.params.content.EntryDetails;
import app.settings.version.VersionInfo;

/**
 * An ad that a network has loaded for one slot and that a page holds until it shows: its slot key,
 * label, layout type and record, when it was loaded and how long it lives.
 */
public abstract class CacheEntry<T> implements VersionInfo {
    public String key;
    public String label;
    public String title;
    public String type = "";
    public EntryRecord record;
    public long startTime = System.currentTimeMillis();
    /** How long the ad may wait to be shown, in milliseconds. */
    public long lastModified = Long.MAX_VALUE;
    public boolean failed;

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    public String getSlotId() {
        return key;
    }

    public String getAdId() {
        return key;
    }

    public String getTag() {
        return type;
    }

    @NonNull
    public Optional<String> getSubtitle() {
        return Optional.fromNullable(label);
    }

    public EntryDetails getDetails() {
        return null;
    }

    public boolean isExpired() {
        return false;
    }

    public boolean isPending() {
        return false;
    }

    public boolean isFailed() {
        return failed;
    }

    public boolean isValid() {
        return !isFailed() && !isExpired();
    }

    @Override
    public boolean isAvailable() {
        return isValid();
    }

    @NonNull
    @Override
    public Optional<Integer> getBuildNumber() {
        return Optional.absent();
    }

    /** Loads the ad again; an entry that can reload overrides it. */
    public void refresh() {
    }

    /** Drops what the entry holds; an entry with more to drop overrides it. */
    public void reset() {
        record = null;
    }
}
