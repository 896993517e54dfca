/*
 * Value object for one cached key/tag/value row, with its labels, an expiry time in epoch
 * milliseconds, stale and pinned switches and a flags byte. Equality and hashing use only key, tag
 * and value, so entries that differ only in labels, expiry, switches or flags are equal and hash
 * alike. Parser.read builds an entry from a RowReader: it reads the label count and labels first,
 * then the scalar columns.
 */
package app.telemetry;

import java.util.HashSet;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class CacheEntry {
    /**
     * Shared parser instance; read is static, so callers can also use it without this instance.
     */
    public static final Parser PARSER = new Parser((byte) 0);
    public final String key;
    public final String tag;
    public final String value;
    /**
     * Labels, expiry and the two switches can change after construction. They play no part in
     * equals or hashCode, so changing them does not disturb an entry already held in a HashSet.
     */
    public Set<String> labels;
    public long expiresAt;
    public boolean stale;
    public boolean pinned;
    public final byte flags;

    @Override
    public final boolean equals(Object o) {
        if (o instanceof CacheEntry) {
            return Intrinsics.areEqual(this.key, ((CacheEntry) o).key) && Intrinsics.areEqual(this.tag, ((CacheEntry) o).tag) && Intrinsics.areEqual(this.value, ((CacheEntry) o).value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Equal entries join to the same string and so get the same hash. A null field is joined
        // as the text "null", so a null key hashes like the key "null", but areEqual still tells
        // the two apart.
        return (this.key + "_" + this.tag + "_" + this.value).hashCode();
    }

    @Override
    public final String toString() {
        return super.toString();
    }

    public CacheEntry(String key, String tag, String value, Set<String> labels, long expiresAt, boolean pinned) {
        // This convenience constructor creates entries already marked stale, with flags 0.
        this(key, tag, value, labels, expiresAt, true, pinned, (byte) 0);
    }

    public CacheEntry(String key, String tag, String value, Set<String> labels, long expiresAt, boolean stale, boolean pinned, byte flags) {
        this.key = key;
        this.tag = tag;
        this.value = value;
        this.labels = labels;
        this.expiresAt = expiresAt;
        this.stale = stale;
        this.pinned = pinned;
        this.flags = flags;
    }

    public final boolean isExpired() {
        // The comparison is strict, so an entry whose expiresAt equals the current millisecond is
        // not yet expired.
        return this.expiresAt < System.currentTimeMillis();
    }

    public static final class Parser {
        public Parser() {
        }

        public Parser(byte b) {
            this();
        }

        public static CacheEntry read(RowReader reader) {
            // The HashSet drops duplicate labels. A count of 3 with two equal labels leaves 2
            // labels.
            Set<String> labels = new HashSet<>();
            int count = reader.readCount();
            for (int i = 0; i < count; i++) {
                labels.add(reader.readLabel(i));
            }
            // Java evaluates the arguments left to right, so after the labels the reader is asked
            // for key, tag, value, expiry and flags in that order. Parsed entries start neither
            // stale nor pinned, unlike those made by the six-argument constructor.
            return new CacheEntry(
                reader.readKey(),
                reader.readTag(),
                reader.readValue(),
                labels,
                reader.readExpiry(),
                false,
                false,
                reader.readFlags()
            );
        }
    }
}
