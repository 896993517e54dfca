/*
 * Exposes configuration reads, listener registration and asset opening through static methods that
 * forward to one shared ConfigImpl instance. ConfigImpl holds no state of its own: every setter,
 * getter and registration is passed straight to AppContext.Registry, except openAsset, which goes
 * to FileUtils. The static layer mirrors only the getters, registerCallback and openAsset, so sync
 * mode, timeout, tags, trackers, provider and splash state can be set only through the impl field.
 */
package app.broadcast;

import android.os.SystemClock;

import androidx.annotation.AnyThread;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Map;

import app.cache.page.AppContextHolder;
import app.sdk.runtime.EventTracker;
import app.telemetry.FileUtils;
import telemetry.SyncMode;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Static entry points that delegate to {@link ConfigImpl}.
 */
public final class ConfigFacade {

  public interface LoadListener {
    void onSuccess();

    void onError();
  }

  public interface StringCallback {
    void onResult(String value);
  }

  public interface MapCallback {
    void onData(String source, Map<String, String> data);
  }

  /**
   * Every method returns or passes along exactly what its target returns, so defaults and
   * fallbacks are resolved by the Registry, not here.
   */
  public static final class ConfigImpl {
    public ConfigImpl() {}

    /**
     * true selects SyncMode.MANUAL_SYNC and false selects SyncMode.TRY_TICK; no other mode can be
     * reached through this method.
     */
    @AnyThread
    public void setSyncMode(boolean manual) {
      AppContext.Registry.setMode(manual ? SyncMode.MANUAL_SYNC : SyncMode.TRY_TICK);
    }

    @AnyThread
    public void setTimeout(long timeOutMs) {
      AppContext.Registry.setTimeout(timeOutMs);
    }

    /**
     * Arrays.copyOf hands the Registry its own copy, so changing the caller's array later does not
     * change the stored tags; a null array throws NullPointerException here.
     */
    @AnyThread
    public void setTags(String... tags) {
      AppContext.Registry.setTags(Arrays.copyOf(tags, tags.length));
    }

    /**
     * Unlike addListenerFor and registerCallback, this passes cb on without a null check.
     */
    @AnyThread
    public void addListener(ConfigListener cb) {
      SystemClock.elapsedRealtime();
      AppContext.Registry.addListener(cb);
    }

    /**
     * A null callback is dropped silently, and the tags array is passed on as given, without the
     * copy setTags makes.
     */
    @AnyThread
    public void addListenerFor(MapCallback cb, String... tags) {
      if (cb == null) return;
      SystemClock.elapsedRealtime();
      AppContext.Registry.addListenerFor(cb, tags);
    }

    @AnyThread
    public void registerCallback(StringCallback cb, String... keys) {
      if (cb == null) return;
      AppContext.Registry.registerCallback(cb, keys);
    }

    /**
     * Takes an ApiException value instead of a string key; Keys.KeyMapper is where those values
     * are paired with their key strings.
     */
    @AnyThread
    public int getInt(ApiException apiexception, int n) {
      return AppContext.Registry.getInt(apiexception, n);
    }

    @AnyThread
    public int getIntValue(String key, int n) {
      SystemClock.elapsedRealtime();
      int v = AppContext.Registry.getIntValue(key, n);
      return v;
    }

    /**
     * Both keys and the default n reach the Registry unchanged.
     */
    @AnyThread
    public int getIntWith(String key, String fallbackKey, int n) {
      SystemClock.elapsedRealtime();
      int v = AppContext.Registry.getIntWith(key, fallbackKey, n);
      return v;
    }

    @AnyThread
    public long getLong(String key, long n) {
      SystemClock.elapsedRealtime();
      long v = AppContext.Registry.getLong(key, n);
      return v;
    }

    @AnyThread
    public String getString(String key, String fallback) {
      SystemClock.elapsedRealtime();
      String v = AppContext.Registry.getString(key, fallback);
      return v;
    }

    @AnyThread
    public String getStringDefault(String key, String def, String fallback) {
      SystemClock.elapsedRealtime();
      String v = AppContext.Registry.getStringDefault(key, def, fallback);
      return v;
    }

    @AnyThread
    public void configure(String... values) {
      AppContext.Registry.configure(values);
    }

    @AnyThread
    public void setTracker(EventTracker tracker) {
      AppContext.Registry.setTracker(tracker);
    }

    /**
     * Ends in the same Registry.setTracker call as setTracker, so from here the two methods do the
     * same thing.
     */
    @AnyThread
    public void setEventListener(EventTracker listener) {
      AppContext.Registry.setTracker(listener);
    }

    /**
     * The full name is needed because inside ConfigFacade the bare name MapCallback means the
     * nested interface, not this top-level type.
     */
    @AnyThread
    public void setProvider(app.broadcast.MapCallback provider) {
      AppContext.Registry.setProvider(provider);
    }

    @AnyThread
    public void setSplashShown(boolean shown) {
      AppContext.Registry.setSplashShown(shown);
    }

    /**
     * The context is read from AppContextHolder on each call rather than kept here.
     */
    @AnyThread
    public InputStream openAsset(String path) {
      return FileUtils.openAsset(AppContextHolder.getContext(), path);
    }

    /**
     * The marker argument is ignored; this only runs the no-argument constructor, which is how
     * impl is created with null.
     */
    public ConfigImpl(DefaultConstructorMarker marker) {
      this();
    }
  }

  /**
   * Created once when ConfigFacade is initialized and shared by every static method below.
   */
  public static final ConfigImpl impl = new ConfigImpl(null);

  /**
   * Each static method below only forwards to impl with the same arguments.
   */
  @AnyThread
  public static void registerCallback(StringCallback cb, String... keys) {
    impl.registerCallback(cb, keys);
  }

  @AnyThread
  public static int getInt(ApiException apiexception, int n) {
    return impl.getInt(apiexception, n);
  }

  @AnyThread
  public static int getIntValue(String key, int n) {
    return impl.getIntValue(key, n);
  }

  @AnyThread
  public static int getIntWith(String key1, String key2, int n) {
    return impl.getIntWith(key1, key2, n);
  }

  @AnyThread
  public static long getLong(String key, long n) {
    return impl.getLong(key, n);
  }

  @AnyThread
  public static String getString(String key, String fallback) {
    return impl.getString(key, fallback);
  }

  @AnyThread
  public static String getStringDefault(String key, String def, String fallback) {
    return impl.getStringDefault(key, def, fallback);
  }

  @AnyThread
  public static InputStream openAsset(String path) {
    return impl.openAsset(path);
  }
}
