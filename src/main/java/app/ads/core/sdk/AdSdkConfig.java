package app.ads.core.sdk;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.camera.home.StringLookup;

import app.analytics.defaults.Caption;

/**
 * Holds the SDK configuration.
 */
public abstract class AdSdkConfig {
  @Nullable public static volatile AdSdkConfig instance;
  @NonNull public static final Object lock;

  static {
    StringLookup.get("");
    StringLookup.get("");
    lock = new Object();
  }

  /**
   * Returns the shared instance, creating it on first use.
   */
  @NonNull public static AdSdkConfig getInstance() {
    if (instance == null) {
      synchronized (lock) {
        if (instance == null) {
          instance = create();
        }
      }
    }
    return instance;
  }

  @NonNull public static AdSdkConfig create() {
    return new Caption();
  }

  /**
   * Returns app id of kuaishou sdk.
   */
  @CheckResult
  @NonNull public abstract String appId();
}
