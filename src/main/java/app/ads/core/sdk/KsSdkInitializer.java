/*
 * Initializes the KsAdSDK with the app id from AdSdkConfig and reports the outcome through an
 * optional callback. A null or empty id fails at once; otherwise the SDK is built, recommendation
 * flags are turned on, SdkSettings is enabled and a broadcast goes out before onSuccess.
 */
package app.ads.core.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Strings;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

import app.camera.home.StringLookup;

import app.startup.SdkSettings;
import app.cache.page.AppContextHolder;
import app.core.util.init.Initializer;

public class KsSdkInitializer implements Initializer {

  static {
    StringLookup.get("");
  }

  @SuppressLint("LongLogTag")
  @Override
  public void init(@NonNull Context context, @Nullable Initializer.Callback2 callback) {

    // Gets app id.
    String appId = AdSdkConfig.getInstance().appId();
    // Returning here skips KsAdSDK.init, the SdkSettings flag and the broadcast.
    if (Strings.isNullOrEmpty(appId)) {
      if (callback != null) {
        callback.onFailure();
      }
      return;
    }
    // Gets app name.
    String appName = AppContextHolder.getAppName();

    // Initializes sdk.
    KsAdSDK.init(context, new SdkConfig.Builder()
        .appId(appId)
        .appName(appName)
        .showNotification(true)
        .debug(false)
        .build());

    // Enables personal and programmatic recommendation.
    KsAdSDK.setPersonalRecommend(true);
    KsAdSDK.setProgrammaticRecommend(true);

    SdkSettings.setEnabled(true);

    context.sendBroadcast(new Intent(StringLookup.get("")));

    // Success is reported only after the broadcast has been sent; a null callback is skipped.
    if (callback != null) {
      callback.onSuccess();
    }
  }
}
