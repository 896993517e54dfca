/*
 * Carries one page-level analytics event and writes its fields into the payload bundle when
 * BaseArguments prepares it, adding two device identifiers and RangeCache's active count. When a
 * rating is present, fillBundle also passes it to two DailyCounter calls, adds the results of two
 * AllowListRule rules and records the rating in RangeCache under the key. Each fill therefore
 * changes shared state as well as the bundle.
 */
package app.analytics.session;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.google.common.base.Optional;
import com.google.common.base.Strings;

import app.device.support.DeviceIdHelper;
import app.event.params.CountRecord;
import app.event.params.AllowListRule;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.camera.home.StringLookup;

public final class PageArguments extends BaseArguments {
  public final String pageId;

  public final String key;

  public final String category;

  public final long timestamp;

  public final String author;

  public final String locale;

  public final String segment;

  public final Integer level;

  public final Double rating;

  public final Boolean enabled;

  public final app.core.base.common.entry.Entry entry;

  public final String path;

  public final String region;

  // Default-arguments constructor: each set bit in mask replaces the matching parameter with null.
  public PageArguments(String pageId, String category, String key, long timestamp, Double rating,
      String author, Boolean enabled, String path, String region, String locale, String segment,
      Integer level, app.core.base.common.entry.Entry entry, int mask, DefaultConstructorMarker marker) {
    // Bit 2 clears category, and bits 0x40 through 0x1000 clear enabled, path, region, locale,
    // segment, level and entry in that order; other bits are ignored. For example, mask 0x82 nulls
    // category and path.
    this(pageId, (mask & 2) != 0 ? null : category, key, timestamp, rating, author,
        (mask & 0x40) != 0 ? null : enabled, (mask & 0x80) != 0 ? null : path,
        (mask & 0x100) != 0 ? null : region, (mask & 0x200) != 0 ? null : locale,
        (mask & 0x400) != 0 ? null : segment, (mask & 0x800) != 0 ? null : level,
        (mask & 0x1000) != 0 ? null : entry);
  }

  public PageArguments(String pageId, String category, String key, long timestamp, Double rating,
      String author, Boolean enabled, String path, String region, String locale, String segment,
      Integer level, app.core.base.common.entry.Entry entry) {
    // Passes this class's fixed event code to the EventPayload built in BaseArguments.
    super(84029557);
    this.pageId = pageId;

    this.category = category;

    this.key = key;

    this.timestamp = timestamp;

    this.rating = rating;

    this.author = author;

    this.enabled = enabled;

    this.path = path;

    this.region = region;

    this.locale = locale;

    this.segment = segment;

    this.level = level;

    this.entry = entry;
  }

  @Override
  @SuppressLint({"RestrictedApi"})
  public void fillBundle(Bundle bundle) {
    Intrinsics.checkNotNull(bundle, StringLookup.decode(""));
    bundle.putString(StringLookup.decode(""), pageId);

    bundle.putString(StringLookup.decode(""), key);

    bundle.putString(StringLookup.decode(""), category);

    bundle.putLong(StringLookup.decode(""), timestamp);

    bundle.putString(StringLookup.decode(""), author);

    bundle.putString(StringLookup.decode(""), locale);

    bundle.putString(StringLookup.decode(""), segment);

    // level is written as a string, or as null when absent, never as an int.
    bundle.putString(StringLookup.decode(""), level == null ? null : level.toString());

    // enabled is written only when set, as one of two decoded strings; a null Boolean leaves the
    // key out instead of being unboxed.
    if (enabled != null) {
      bundle.putString(StringLookup.decode(""),
          StringLookup.decode(enabled ? "" : ""));
    }

    String deviceId = DeviceIdHelper.getDeviceId();

    bundle.putString(StringLookup.decode(""), deviceId);

    String altDeviceId = DeviceIdHelper.readOaid();

    bundle.putString(StringLookup.decode(""), altDeviceId);

    if (rating != null) {
      bundle.putDouble(StringLookup.decode(""), rating);

      bundle.putDouble(StringLookup.decode(""), this.rating);

      // The cast truncates toward zero, so a rating of 4.7 is counted as 4 and -0.5 as 0.
      int intRating = (int) this.rating.doubleValue();

      // Both counter calls take the application context from AppContextHolder and the truncated
      // rating, and their results are written into the bundle below.
      int dailyCount = app.event.params.DailyCounter.recordCount(
          app.cache.page.AppContextHolder.getContext(), intRating);

      int totalCount = app.event.params.DailyCounter.addCount(
          app.cache.page.AppContextHolder.getContext(), intRating);

      bundle.putInt(StringLookup.decode(""), dailyCount);

      bundle.putInt(StringLookup.decode(""), totalCount);

      // A null key becomes an empty string here, so both rules always receive a non-null key.
      CountRecord countRecord = new CountRecord(Strings.nullToEmpty(key), intRating);
      Optional<Integer> dailyValue = AllowListRule.createDailyCounterRule().evaluate(countRecord);
      Intrinsics.checkNotNullExpressionValue(dailyValue, StringLookup.decode(""));

      // Each rule result is optional, and an empty result leaves its key out of the bundle.
      if (dailyValue.isPresent()) {
        Integer count = dailyValue.get();
        Intrinsics.checkNotNullExpressionValue(count, StringLookup.decode(""));
        bundle.putInt(StringLookup.decode(""), count);
      }

      Optional<Integer> totalValue = AllowListRule.createCounterRule().evaluate(countRecord);
      Intrinsics.checkNotNullExpressionValue(totalValue, StringLookup.decode(""));

      if (totalValue.isPresent()) {
        Integer count = totalValue.get();
        Intrinsics.checkNotNullExpressionValue(count, StringLookup.decode(""));
        bundle.putInt(StringLookup.decode(""), count);
      }

      // The rating is recorded in RangeCache only when a key exists; this happens before the
      // countActive call below.
      if (key != null) {
        app.ui.rules.model.RangeCache.getInstance().update(key, rating);
      }
    }

    bundle.putString(StringLookup.decode(""), path);

    bundle.putString(StringLookup.decode(""), region);

    int offendingCount = app.ui.rules.model.RangeCache.getInstance().countActive();

    bundle.putInt(StringLookup.decode(""), offendingCount);

    // Only the entry's code is sent, and only when an entry is given.
    if (entry != null) {
      int code = entry.getCode();
      bundle.putInt(StringLookup.decode(""), code);
    }
  }
}
