/*
 * Holds the arguments of one session event and writes them into an Android Bundle, mirroring
 * SessionParams field for field. The masked constructor nulls selected optional arguments before
 * delegating to the full constructor, which passes its own fixed code to BaseArguments. fillBundle
 * writes the fields under keys from StringLookup along with device identifiers read at fill time.
 * It also adds a count of active items from the RangeCache singleton, which SessionParams does not
 * write. The flag, duration and cache entry are written only when non-null.
 */
package app.analytics.session;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.sdk.core.data.cache.CacheEntry;
import app.device.support.DeviceIdHelper;
import app.ui.rules.model.RangeCache;

import app.camera.home.StringLookup;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SessionParamsAlt extends BaseArguments {
    public final String sessionId;
    public final String source;
    public final String category;
    public final long timestamp;
    public final Double duration;
    public final String label;
    public final String region;
    public final Boolean enabled;
    public final Integer status;
    public final String network;
    public final String carrier;
    public final String version;
    public final CacheEntry entry;


    // Each optional argument whose bit is set in mask is replaced by null
    public SessionParamsAlt(final String sessionId,
                            final String source,
                            final String category,
                            final long timestamp,
                            final Double duration,
                            final String label,
                            final Boolean enabled,
                            final String region,
                            final String network,
                            final String carrier,
                            final String version,
                            final Integer status,
                            final CacheEntry entry,
                            final int mask,
                            final DefaultConstructorMarker marker) {
        // Mask bits map to arguments as follows: 0x2 source, 0x40 enabled, 0x80 region, 0x100
        // network, 0x200 carrier, 0x400 version, 0x800 status, 0x1000 entry. For example, a mask
        // of 0x1800 passes status and entry as null. Other arguments pass through unchanged, and
        // the marker argument is not read.
        this(sessionId, (mask & 2) != 0 ? null : source, category, timestamp, duration, label,
                (mask & 0x40) != 0 ? null : enabled, (mask & 0x80) != 0 ? null : region,
                (mask & 0x100) != 0 ? null : network, (mask & 0x200) != 0 ? null : carrier,
                (mask & 0x400) != 0 ? null : version, (mask & 0x800) != 0 ? null : status,
                (mask & 0x1000) != 0 ? null : entry);
    }

    public SessionParamsAlt(final String sessionId,
                            final String source,
                            final String category,
                            final long timestamp,
                            final Double duration,
                            final String label,
                            final Boolean enabled,
                            final String region,
                            final String network,
                            final String carrier,
                            final String version,
                            final Integer status,
                            final CacheEntry entry) {
        // Gives the base class a fixed integer code distinct from the one SessionParams uses.
        super(84029813);
        this.sessionId = sessionId;
        this.source = source;
        this.category = category;
        this.timestamp = timestamp;
        this.duration = duration;
        this.label = label;
        this.enabled = enabled;
        this.region = region;
        this.network = network;
        this.carrier = carrier;
        this.version = version;
        this.status = status;
        this.entry = entry;
    }

    // Override method for base argument modification
    @Override
    public void fillBundle(@NonNull final Bundle bundle) {
        // Throws before any put if a null bundle arrives despite the annotation; the message text
        // comes from StringLookup.
        Intrinsics.checkNotNullParameter(bundle, StringLookup.lookupString(""));

        bundle.putString(StringLookup.lookupString(""), sessionId);
        bundle.putString(StringLookup.lookupString(""), category);
        bundle.putString(StringLookup.lookupString(""), source);
        bundle.putLong(StringLookup.lookupString(""), timestamp);
        bundle.putString(StringLookup.lookupString(""), label);
        bundle.putString(StringLookup.lookupString(""), carrier);
        bundle.putString(StringLookup.lookupString(""), version);
        // Status is written as decimal text, for example 12 becomes "12", or as a null string when
        // status is absent.
        bundle.putString(StringLookup.lookupString(""), status != null ? status.toString() : null);
        if (enabled != null) {
            // The lookup argument is chosen by the flag's value, and a null flag adds no key.
            bundle.putString(StringLookup.lookupString(""), StringLookup.lookupString(enabled ? "" : ""));
        }
        bundle.putString(StringLookup.lookupString(""), DeviceIdHelper.getDeviceId());
        // Identifiers come from DeviceIdHelper at each fill, so they are not fixed when the object
        // is constructed.
        bundle.putString(StringLookup.lookupString(""), DeviceIdHelper.readOaid());

        // add extra duration to the bundle
        if (duration != null) {
            // The boxed duration is unboxed after its null check, so an absent duration cannot
            // throw here.
            bundle.putDouble(StringLookup.lookupString(""), duration);
        }

        bundle.putString(StringLookup.lookupString(""), region);
        bundle.putString(StringLookup.lookupString(""), network);
        // The active count is read from the shared RangeCache when fillBundle runs, so two fills
        // of the same object may write different numbers.
        bundle.putInt(StringLookup.lookupString(""), RangeCache.getInstance().countActive());
        if (duration != null) {
            // Duration is written a second time under another looked-up key, and this put is also
            // skipped when duration is null.
            bundle.putDouble(StringLookup.lookupString(""), duration);
        }
        if (entry != null) {
            // Only the entry's count is stored, and the key is omitted when entry is null.
            bundle.putInt(StringLookup.lookupString(""), entry.getCount());
        }

    }

}
