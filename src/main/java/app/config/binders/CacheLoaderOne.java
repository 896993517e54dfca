/*
 * Registers FallbackAdapter with the page registry under a key built from a looked-up string plus
 * "#FallbackAdapter", and reports the default registration type; both methods are marked for the
 * main thread.
 */
package app.config.binders;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import app.ads.core.sdk.adapter.FallbackAdapter;
import app.core.base.types.RegistrationType;
import app.core.base.pages.PageInitializer;
import app.core.base.pages.PageRegistry;
import app.camera.home.StringLookup;

public final class CacheLoaderOne implements PageInitializer {

  @Override
  @MainThread
  public void configure(@NonNull final PageRegistry registry) {
    // The class and both looked-up strings are passed together as one registration.
    registry.register(
        StringLookup.lookupString("") + "#FallbackAdapter",
        FallbackAdapter.class,
        StringLookup.lookupString(""),
        StringLookup.lookupString("")
    );
  }

  @Override
  @MainThread
  @NonNull
  public RegistrationType getRegistrationType() {
    return RegistrationType.DEFAULT;
  }
}
