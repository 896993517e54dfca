/*
 * Holds one set of ad event values and writes them into an Android Bundle through fillBundle,
 * under keys resolved by StringLookup. Most fields are copied as given. The device id, OAID and
 * active range count are read each time the bundle is filled, so two fills can differ. Nullable
 * number and entry fields are written only when present, while null strings are still put.
 */
package app.ads.reward.analytics;

import android.os.Bundle;

import app.analytics.session.BaseArguments;
import app.core.data.device.entry.Entry;
import app.device.support.DeviceIdHelper;
import app.ui.rules.model.RangeCache;
import app.camera.home.StringLookup;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CacheCleaner extends BaseArguments {
    public final String sessionId;

    public final String placementId;

    public final String network;

    public final long timestamp;

    public final String path;

    public final String label;

    public final String countryCode;

    public final String language;

    public final String region;

    public final Integer width;

    public final Integer height;

    public final Double score;

    public final Entry entry;

    public final String extra;

    /**
     * Parameter order differs from field order: id is stored in label, score comes before
     * countryCode, and entryId becomes entry.
     */
    public CacheCleaner(String sessionId, String placementId, String network, long timestamp, String path, String id, Double score, String countryCode, String language, String region, Integer width, Integer height, Entry entryId, String extra) {
        super(84030069);
        this.sessionId = sessionId;
        this.placementId = placementId;
        this.network = network;
        this.timestamp = timestamp;
        this.path = path;
        this.label = id;
        this.score = score;
        this.countryCode = countryCode;
        this.language = language;
        this.region = region;
        this.width = width;
        this.height = height;
        this.entry = entryId;
        this.extra = extra;
    }

    // Default-arguments constructor: each set bit in defaultsMask replaces the matching argument with null.
    public CacheCleaner(String sessionId, String placementId, String network, long timestamp, String path, String id, Double score, String countryCode, String language, String region, Integer width, Integer height, Entry entryId, String extra, int defaultsMask, DefaultConstructorMarker marker) {
        // Bits 0x1 and 0x4 through 0x20 are never tested, so sessionId, network, timestamp, path
        // and id always pass through. For example, a mask of 0x802 nulls placementId and height.
        this(sessionId, (defaultsMask & 2) != 0 ? null : placementId, network, timestamp, path, id,
                (defaultsMask & 0x40) != 0 ? null : score, (defaultsMask & 0x80) != 0 ? null : countryCode,
                (defaultsMask & 0x100) != 0 ? null : language, (defaultsMask & 0x200) != 0 ? null : region,
                (defaultsMask & 0x400) != 0 ? null : width, (defaultsMask & 0x800) != 0 ? null : height,
                (defaultsMask & 0x1000) != 0 ? null : entryId, (defaultsMask & 0x2000) != 0 ? null : extra);
    }

    @Override
    public void fillBundle(Bundle output) {
        // The bundle is filled in place, and any existing values under the same keys are
        // overwritten.
        Intrinsics.checkNotNullParameter(output, StringLookup.lookupString(""));
        String s = this.sessionId;
        // putString stores null values too, so these keys are present even when the field is null.
        output.putString(StringLookup.lookupString(""), s);
        String p = this.placementId;
        output.putString(StringLookup.lookupString(""), p);
        String n = this.network;
        output.putString(StringLookup.lookupString(""), n);
        long l = this.timestamp;
        output.putLong(StringLookup.lookupString(""), l);
        String pa = this.path;
        output.putString(StringLookup.lookupString(""), pa);
        String label = this.label;
        output.putString(StringLookup.lookupString(""), label);
        // The device id and OAID are fetched at fill time rather than kept as fields of this
        // object.
        String dId = DeviceIdHelper.getDeviceId();
        output.putString(StringLookup.lookupString(""), dId);
        String adId = DeviceIdHelper.readOaid();
        output.putString(StringLookup.lookupString(""), adId);
        String cc = this.countryCode;
        output.putString(StringLookup.lookupString(""), cc);
        String ln = this.language;
        output.putString(StringLookup.lookupString(""), ln);
        String re = this.region;
        output.putString(StringLookup.lookupString(""), re);
        Integer w = this.width;
        // The Integer is unboxed for putInt, so this check keeps a missing width from throwing. An
        // absent value leaves the key out entirely.
        if (w != null) {
            output.putInt(StringLookup.lookupString(""), w);
        }
        Integer h = this.height;
        if (h != null) {
            output.putInt(StringLookup.lookupString(""), h);
        }
        Double sco = this.score;
        if (sco != null) {
            output.putDouble(StringLookup.lookupString(""), sco);
        }
        Entry e = this.entry;
        if (e != null) {
            // Only the entry's integer id is written.
            output.putInt(StringLookup.lookupString(""), e.getId());
        }
        // Counted at fill time, so the value reflects RangeCache at that moment.
        int rangesCount = RangeCache.getInstance().countActive();
        output.putInt(StringLookup.lookupString(""), rangesCount);
        String parsed = this.extra;
        output.putString(StringLookup.lookupString(""), parsed);
    }

}
