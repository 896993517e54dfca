/*
 * Ties the KsAdSDK to the CacheCleaner base: init finishes the base setup before loading and
 * starting KsSdkInitializer with the context, while key and value come from StringLookup.
 */
package app.ads.core.sdk.adapter;

import android.content.Context;

import app.camera.home.StringLookup;

import app.core.util.init.ComponentLoader;
import app.ads.core.plugin.base.CacheCleaner;
import app.ads.core.sdk.KsSdkInitializer;

public class DefaultAdapter extends CacheCleaner<Object, Object> {
  static {
    StringLookup.get("");
  }

  @Override
  public void init(Context context) {
    super.init(context);

    // Launches sdk initializer.
    ComponentLoader.load(KsSdkInitializer.class)
        .start(context);
  }

  @Override
  public boolean isAvailable() {
    try {
      // Any Throwable, such as a linkage error from the KsAdSDK reference, yields false rather
      // than propagating.
      Class.forName(StringLookup.get("") + com.kwad.sdk.api.KsAdSDK.class.getName());
    } catch (Throwable throwable) {
      return false;
    }
    return true;
  }

  @Override
  public String getKey() {
    return StringLookup.get("");
  }

  @Override
  public String getValue() {
    return StringLookup.get("");
  }
}
