/*
 * Copies the fields of an ad record, and optionally of a cached entry, into the params bundle
 * inherited from AdLoadCallback before an event is sent. Call bind first: it stores the record and
 * cache that fillParams and isExperimentEnabled read later, and it writes the base fields. Some
 * fields are added only for ad type 84029557 or 84029813. For those types bind also updates shared
 * DailyCounter and RangeCache state. fillParams then adds the cached entry's detail fields, but
 * only when the config store enables the record's ad type.
 */
package app.event.base.params;

import android.text.TextUtils;

import com.google.common.base.Optional;
import com.google.common.base.Strings;

import app.camera.home.StringLookup;

import app.cache.page.AppContextHolder;
import app.event.base.cache.entry.BaseCollector;
import app.cache.entry.CacheEntry;
import app.cache.entry.EntryRecord;
import app.device.support.DeviceIdHelper;
import app.event.base.content.AdContent;
import app.config.ConfigStore;
import app.event.base.params.content.EntryDetails;
import app.event.base.pricing.AppContext;
import app.event.params.AllowListRule;
import app.event.params.CountRecord;
import app.event.params.DailyCounter;
import app.ui.rules.model.RangeCache;

public class CacheCleaner extends AdLoadCallback
{
    /**
     * Replaced by bind only when it gets a non-null cache, so a bind with a null cache keeps any
     * entry from an earlier bind. fillParams does nothing while this is null.
     */
    public CacheEntry<?> cachedEntry;
    /**
     * Stays null until bind receives a non-null ad, and isExperimentEnabled returns false while it
     * is null.
     */
    public EntryRecord record;

    /**
     * Passes type on to AdLoadCallback. The adType comparisons in this class read the inherited
     * field.
     */
    public CacheCleaner(int type)
    {
        super(type);
    }

    /**
     * Returns this so calls can be chained. A null ad returns at once, writing no params and
     * leaving both fields unchanged. Otherwise the record is always replaced. cacheLoaded only
     * chooses which of two looked-up strings is written.
     */
    public CacheCleaner bind(CacheEntry<?> cache, EntryRecord ad, long timestamp, boolean cacheLoaded)
    {
        if (ad == null) {
            return this;
        }
        if (cache != null) {
            this.cachedEntry = cache;
        }
        this.record = ad;
        this.params.putString(StringLookup.lookupString(""), ad.name);
        this.params.putString(StringLookup.lookupString(""), ad.url);
        this.params.putString(StringLookup.lookupString(""), ad.path);
        this.params.putLong(StringLookup.lookupString(""), timestamp);
        // Label wins over host. For example, an empty or null label writes ad.host in its place.
        if (!TextUtils.isEmpty(ad.label)) {
            this.params.putString(StringLookup.lookupString(""), ad.label);
        } else {
            this.params.putString(StringLookup.lookupString(""), ad.host);
        }
        this.params.putString(StringLookup.lookupString(""), ad.token);
        this.params.putString(StringLookup.lookupString(""), String.valueOf(ad.rank));
        this.params.putString(StringLookup.lookupString(""), String.valueOf(ad.pricing.code));
        this.params.putString(StringLookup.lookupString(""), StringLookup.lookupString(cacheLoaded ? "" : ""));
        // This is a reference comparison, so sequence is written only when pricing is that exact
        // AppContext.DEFAULT instance.
        if (ad.pricing == AppContext.DEFAULT) {
            this.params.putString(StringLookup.lookupString(""), String.valueOf(ad.sequence));
        }
        // The device id and install id are each written only when non-empty, so a device without
        // them gets neither key.
        String budget = DeviceIdHelper.getDeviceId();
        if (!TextUtils.isEmpty(budget)) {
            this.params.putString(StringLookup.lookupString(""), budget);
        }
        String unit = DeviceIdHelper.getInstallId();
        if (!TextUtils.isEmpty(unit)) {
            this.params.putString(StringLookup.lookupString(""), unit);
        }
        // Extended fields are only sent for these two ad types
        if (this.adType == 84029557 || this.adType == 84029813) {
            if (!TextUtils.isEmpty(ad.subject)) {
                this.params.putString(StringLookup.lookupString(""), ad.subject);
            }
            if (!TextUtils.isEmpty(ad.channel)) {
                this.params.putString(StringLookup.lookupString(""), ad.channel);
            }
            if (!TextUtils.isEmpty(ad.campaign)) {
                this.params.putString(StringLookup.lookupString(""), ad.campaign);
            }
            if (ad.bid != 0) {
                this.params.putDouble(StringLookup.lookupString(""), ad.bid);
            }
        }
        // Each Optional from findPath and findName adds a key only when present, and absent values
        // write nothing.
        Optional<String> leftAmount = ad.findPath();
        if (leftAmount.isPresent()) {
            this.params.putString(StringLookup.lookupString(""), leftAmount.get());
        }
        Optional<String> version = ad.findName();
        if (version.isPresent()) {
            this.params.putString(StringLookup.lookupString(""), version.get());
        }
        // recordCount is called before addCount, both with the same ad.version. count and total
        // therefore come from two separate calls and can differ.
        if (this.adType == 84029557) {
            int context1 = ad.version;
            int count = DailyCounter.recordCount(AppContextHolder.getContext(), context1);
            int total = DailyCounter.addCount(AppContextHolder.getContext(), context1);
            this.params.putInt(StringLookup.lookupString(""), count);
            this.params.putInt(StringLookup.lookupString(""), total);
            // A null url becomes an empty string through nullToEmpty. Each rule's result is cast
            // to Integer and written only when present.
            CountRecord record = new CountRecord(Strings.nullToEmpty(ad.url), context1);
            Optional redirected = AllowListRule.createCounterRule().evaluate(record);
            if (redirected.isPresent()) {
                this.params.putInt(StringLookup.lookupString(""), ((Integer) redirected.get()).intValue());
            }
            Optional subLeft = AllowListRule.createDailyCounterRule().evaluate(record);
            if (subLeft.isPresent()) {
                this.params.putInt(StringLookup.lookupString(""), ((Integer) subLeft.get()).intValue());
            }
        }
        // Starts from ad.version widened to double. It is replaced only when ad.type is
        // BaseCollector.DEFAULT and the cache argument, not the stored cachedEntry, is an
        // AdContent with a build number. For example, version 7 with build number 12 writes 12.0.
        // A null cache fails instanceof and keeps 7.0.
        double currentVersion = ad.version;
        if (ad.type == BaseCollector.DEFAULT && cache instanceof AdContent) {
            AdContent content = (AdContent) cache;
            if (content.hasBuildNumber()) {
                currentVersion = ((Integer) content.getBuildNumber().or(0)).intValue();
            }
        }
        // The update runs before countActive below, so for type 84029557 the count already
        // reflects this ad. Type 84029813 only reads the count.
        if (this.adType == 84029557) {
            RangeCache.getInstance().update(ad.url, currentVersion);
        }
        if (this.adType == 84029813 || this.adType == 84029557) {
            int recentUse = RangeCache.getInstance().countActive();
            this.params.putInt(StringLookup.lookupString(""), recentUse);
        }
        // Whatever currentVersion ended up as is written here, along with the code of ad.type.
        this.params.putDouble(StringLookup.lookupString(""), currentVersion);
        int status = ad.type.getCode();
        this.params.putInt(StringLookup.lookupString(""), status);
        return this;
    }

    /**
     * Checks record.adType, the stored record's own type, not this callback's adType. Returns
     * false before a successful bind.
     */
    public final boolean isExperimentEnabled()
    {
        if (this.record == null
                || !ConfigStore.getInstance(AppContextHolder.getContext()).isEnabled(this.record.adType)) {
            return false;
        }
        return true;
    }

    /**
     * Writes nothing when cachedEntry is null, adType is not one of the two listed types, the
     * config disables the record's type, or getDetails returns null. Because of the && order, the
     * config is consulted only for those two types.
     */
    @Override
    public void fillParams()
    {
        if (this.cachedEntry != null) {
            if ((this.adType == 84029557 || this.adType == 84029813) && isExperimentEnabled()) {
                EntryDetails details = this.cachedEntry.getDetails();
                if (details != null) {
                    // Every string detail is written only when non-empty, so an empty field leaves
                    // its key out rather than writing a blank value.
                    if (!TextUtils.isEmpty(details.sourceId)) {
                        this.params.putString(StringLookup.lookupString(""), details.sourceId);
                    }
                    if (!TextUtils.isEmpty(details.sourceName)) {
                        this.params.putString(StringLookup.lookupString(""), details.sourceName);
                    }
                    if (!TextUtils.isEmpty(details.title)) {
                        this.params.putString(StringLookup.lookupString(""), details.title);
                    }
                    if (!TextUtils.isEmpty(details.description)) {
                        this.params.putString(StringLookup.lookupString(""), details.description);
                    }
                    if (!TextUtils.isEmpty(details.category)) {
                        this.params.putString(StringLookup.lookupString(""), details.category);
                    }
                    if (!TextUtils.isEmpty(details.format)) {
                        this.params.putString(StringLookup.lookupString(""), details.format);
                    }
                    // The text is parsed before it is stored. For example, "2.5" stores 2.5, while
                    // "abc" throws and no key is written.
                    if (!TextUtils.isEmpty(details.price)) {
                        String key = StringLookup.lookupString("");
                        try {
                            this.params.putDouble(key, Double.parseDouble(details.price));
                        } catch (NumberFormatException ignored) {
                            // a malformed number is skipped
                        }
                    }
                    // Unlike the other parses, this one catches any Exception and prints the stack
                    // trace, so a bad width such as "12px" is logged and left out.
                    if (!TextUtils.isEmpty(details.width)) {
                        String key = StringLookup.lookupString("");
                        try {
                            this.params.putInt(key, Integer.parseInt(details.width));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (!TextUtils.isEmpty(details.height)) {
                        String key = StringLookup.lookupString("");
                        try {
                            this.params.putInt(key, Integer.parseInt(details.height));
                        } catch (NumberFormatException ignored) {
                            // a malformed number is skipped
                        }
                    }
                    if (!TextUtils.isEmpty(details.currency)) {
                        this.params.putString(StringLookup.lookupString(""), details.currency);
                    }
                    if (!TextUtils.isEmpty(details.subject)) {
                        this.params.putString(StringLookup.lookupString(""), details.subject);
                    }
                    if (!TextUtils.isEmpty(details.channel)) {
                        this.params.putString(StringLookup.lookupString(""), details.channel);
                    }
                    if (!TextUtils.isEmpty(details.campaign)) {
                        this.params.putString(StringLookup.lookupString(""), details.campaign);
                    }
                    if (!TextUtils.isEmpty(details.placement)) {
                        this.params.putString(StringLookup.lookupString(""), details.placement);
                    }
                    // A value that does not parse, such as "x1", is logged through printStackTrace
                    // and the key is not written.
                    if (!TextUtils.isEmpty(details.typeCode)) {
                        String key = StringLookup.lookupString("");
                        try {
                            this.params.putInt(key, Integer.parseInt(details.typeCode));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    if (!TextUtils.isEmpty(details.versionName)) {
                        this.params.putString(StringLookup.lookupString(""), details.versionName);
                    }
                    // Parsed the same way as price: "4.0" stores 4.0, and unparsable text writes
                    // nothing.
                    if (!TextUtils.isEmpty(details.score)) {
                        String key = StringLookup.lookupString("");
                        try {
                            this.params.putDouble(key, Double.parseDouble(details.score));
                        } catch (NumberFormatException ignored) {
                            // a malformed number is skipped
                        }
                    }
                    if (!TextUtils.isEmpty(details.network)) {
                        this.params.putString(StringLookup.lookupString(""), details.network);
                    }
                    if (!TextUtils.isEmpty(details.creativeId)) {
                        this.params.putString(StringLookup.lookupString(""), details.creativeId);
                    }
                    if (!TextUtils.isEmpty(details.language)) {
                        this.params.putString(StringLookup.lookupString(""), details.language);
                    }
                    if (!TextUtils.isEmpty(details.country)) {
                        this.params.putString(StringLookup.lookupString(""), details.country);
                    }
                    // rating is the last detail field written. Because every field above is
                    // checked on its own, one bad value never stops the rest from being added.
                    if (!TextUtils.isEmpty(details.rating)) {
                        String key = StringLookup.lookupString("");
                        try {
                            this.params.putDouble(key, Double.parseDouble(details.rating));
                        } catch (NumberFormatException ignored) {
                            // a malformed number is skipped
                        }
                    }
                }
            }
        }
    }
}
