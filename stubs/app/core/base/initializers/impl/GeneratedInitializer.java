/*
 * Stand-in for the ad loader's generated page initializers that LoaderRegistry registers. They came
 * with the ad SDKs, and which entry each one registered is not in the tree; together they register
 * each ad entry of the tree that the app's own binders (app/config/binders) do not, once, under its
 * class name, to be loaded by default;
 * registering it again keeps one.
 */
package app.core.base.initializers.impl;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

import app.cache.entry.StoredEntry;
import app.core.base.pages.PageInitializer;
import app.core.base.pages.PageRegistry;
import app.core.base.types.RegistrationType;

public abstract class GeneratedInitializer implements PageInitializer {
    private static final List<Class<? extends StoredEntry<?, ?>>> ENTRIES = Arrays.asList(
            ads.sdk.adapters.BannerAdapter.class,
            ads.sdk.adapters.DrawAdapter.class,
            ads.sdk.adapters.FeedAdapter.class,
            ads.sdk.adapters.InterstitialAdapter.class,
            ads.sdk.adapters.LoggingAdapter.class,
            ads.sdk.adapters.NativeAdapter.class,
            ads.sdk.adapters.RewardVideoAdapter.class,
            ads.sdk.adapters.SplashAdapter.class,
            app.ads.pangle.DeferredModuleLoader.class,
            app.ads.pangle.FallbackModuleLoader.class,
            app.ads.pangle.LegacyFallbackModuleLoader.class,
            app.ads.pangle.LegacyModuleLoader.class,
            app.ads.pangle.LegacyPangleAdapter.class,
            app.ads.pangle.PangleAdapter.class,
            app.ads.pangle.PangleDefaultAdapter.class,
            app.ads.pangle.PangleFallbackAdapter.class,
            app.ads.pangle.PangleInitAdapter.class,
            app.ads.pangle.PangleSdkAdapter.class,
            app.ads.pangle.ProxyModuleLoader.class,
            app.ads.pangle.ReflectiveModuleLoader.class,
            app.ads.pangle.ServiceModuleLoader.class,
            app.ads.pangle.init.CacheCleaner.class,
            app.ads.adapter.network.AdapterAlpha.class,
            app.ads.adapter.network.AdapterBeta.class,
            app.ads.adapter.network.AdapterDelta.class,
            app.ads.adapter.network.AdapterEpsilon.class,
            app.ads.adapter.network.AdapterGamma.class,
            app.ads.adapter.network.AdapterZeta.class,
            app.ads.core.sdk.adapter.DefaultAdapter.class,
            app.ads.core.sdk.adapter.LegacyAdapter.class,
            app.ads.core.sdk.adapter.LoggingAdapter.class,
            app.ads.core.sdk.adapter.PrimaryAdapter.class,
            app.ads.core.sdk.adapter.QuaternaryAdapter.class,
            app.ads.core.sdk.adapter.SecondaryAdapter.class,
            app.ads.core.sdk.adapter.TertiaryAdapter.class);

    @NonNull
    @Override
    public RegistrationType getRegistrationType() {
        return RegistrationType.DEFAULT;
    }

    @Override
    public void configure(@NonNull PageRegistry registry) {
        for (Class<? extends StoredEntry<?, ?>> entry : ENTRIES) {
            registry.register(entry.getName(), entry, entry.getSimpleName(), entry.getName());
        }
    }
}
