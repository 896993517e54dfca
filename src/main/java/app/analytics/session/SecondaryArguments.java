/*
 * Carries a second analytics event kind and writes its fields into the payload bundle when
 * BaseArguments prepares it. Unlike PageArguments, it only reads shared state. It adds the device
 * identifiers, a constant source value and RangeCache's active count, and calls no counters or
 * rules.
 */
package app.analytics.session;

import android.os.Bundle;

import app.device.support.DeviceIdHelper;
import app.core.base.common.device.SourceInfo;
import app.core.base.common.entry.Entry;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.camera.home.StringLookup;

public final class SecondaryArguments extends BaseArguments {
  public final String pageId;

  public final String key;

  public final String category;

  public final long timestamp;

  public final String source;

  public final Double rating;

  public final Boolean enabled;

  public final Integer minValue;

  public final Integer maxValue;

  public final Entry entry;

  public final String path;

  public final String region;

  public final String label;

  // Default-arguments constructor: each set bit in mask replaces the matching parameter with null.
  public SecondaryArguments(String pageId, String category, String key, long timestamp,
      String source, Double rating, Boolean enabled, String path, String region, Integer minValue,
      Integer maxValue, Entry entry, String label, int mask, DefaultConstructorMarker marker) {
    // Bit 2 clears category, and bits 0x20 through 0x1000 clear rating, enabled, path, region,
    // minValue, maxValue, entry and label in that order. For example, mask 0x620 nulls rating,
    // minValue and maxValue, while pageId, key, timestamp and source are always kept.
    this(pageId, (mask & 2) != 0 ? null : category, key, timestamp, source,
        (mask & 0x20) != 0 ? null : rating, (mask & 0x40) != 0 ? null : enabled,
        (mask & 0x80) != 0 ? null : path, (mask & 0x100) != 0 ? null : region,
        (mask & 0x200) != 0 ? null : minValue, (mask & 0x400) != 0 ? null : maxValue,
        (mask & 0x800) != 0 ? null : entry, (mask & 0x1000) != 0 ? null : label);
  }

  public SecondaryArguments(String pageId, String category, String key, long timestamp,
      String source, Double rating, Boolean enabled, String path, String region, Integer minValue,
      Integer maxValue, Entry entry, String label) {
    // Fixed event code for this kind, handed to the EventPayload in BaseArguments.
    super(84030069);
    this.pageId = pageId;

    this.category = category;

    this.key = key;

    this.timestamp = timestamp;

    this.source = source;

    this.rating = rating;

    this.enabled = enabled;

    this.path = path;

    this.region = region;

    this.minValue = minValue;

    this.maxValue = maxValue;

    this.entry = entry;

    this.label = label;
  }

  @Override
  public void fillBundle(Bundle bundle) {
    Intrinsics.checkNotNull(bundle, StringLookup.decode(""));

    bundle.putString(StringLookup.decode(""), pageId);

    bundle.putString(StringLookup.decode(""), category);

    bundle.putString(StringLookup.decode(""), key);

    bundle.putLong(StringLookup.decode(""), timestamp);

    // This key takes the constant SourceInfo.SOURCE value, while the source field is written
    // separately below.
    bundle.putString(StringLookup.decode(""), SourceInfo.SOURCE.value);

    String deviceId = DeviceIdHelper.getDeviceId();

    bundle.putString(StringLookup.decode(""), deviceId);

    String altDeviceId = DeviceIdHelper.readOaid();

    bundle.putString(StringLookup.decode(""), altDeviceId);

    // Uses the same two-string encoding as PageArguments; a null enabled leaves the key out.
    if (enabled != null) {
      bundle.putString(StringLookup.decode(""),
          StringLookup.decode(enabled ? "" : ""));
    }

    bundle.putString(StringLookup.decode(""), source);

    bundle.putString(StringLookup.decode(""), path);

    bundle.putString(StringLookup.decode(""), region);

    // minValue, maxValue, rating and entry are each written only when set, so an absent one is
    // missing from the bundle rather than zero.
    if (minValue != null) {
      bundle.putInt(StringLookup.decode(""), minValue);
    }

    if (maxValue != null) {
      bundle.putInt(StringLookup.decode(""), maxValue);
    }

    if (rating != null) {
      bundle.putDouble(StringLookup.decode(""), rating);
    }

    if (entry != null) {
      int code = entry.getCode();
      bundle.putInt(StringLookup.decode(""), code);
    }

    // Read from the shared RangeCache on each fill; this class never updates that cache.
    int offendingCount = app.ui.rules.model.RangeCache.getInstance().countActive();

    bundle.putInt(StringLookup.decode(""), offendingCount);

    // label is written last and may be null.
    bundle.putString(StringLookup.decode(""), label);
  }
}
