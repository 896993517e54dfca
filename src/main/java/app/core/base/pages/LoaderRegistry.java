/*
 * Collects page initializers into a static set when the class loads and, on first request, groups
 * them into one PageRegistry per RegistrationType. getRegistry builds the map once under a class
 * lock and caches it in a volatile field. Later calls share that map, and registrations made after
 * it is built never reach it. buildRegistry walks the set, asks each initializer for its type, and
 * lets it add page specs to the registry for that type. When the set is empty, it creates an
 * action instead and reports no map.
 */
package app.core.base.pages;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.camera.home.StringLookup;

import app.action.bundle.ActionArgsBuilder;
import app.core.base.initializers.impl.AcaciaInitializer;
import app.core.base.initializers.impl.AlderInitializer;
import app.core.base.initializers.impl.AppleInitializer;
import app.core.base.initializers.impl.AshInitializer;
import app.core.base.initializers.impl.AspenInitializer;
import app.core.base.initializers.impl.BanyanInitializer;
import app.core.base.initializers.impl.BaobabInitializer;
import app.core.base.initializers.impl.BeechInitializer;
import app.core.base.initializers.impl.BirchInitializer;
import app.core.base.initializers.impl.CedarInitializer;
import app.core.base.initializers.impl.CherryInitializer;
import app.core.base.initializers.impl.ChestnutInitializer;
import app.core.base.initializers.impl.CypressInitializer;
import app.core.base.initializers.impl.EbonyInitializer;
import app.core.base.initializers.impl.ElmInitializer;
import app.core.base.initializers.impl.FigInitializer;
import app.core.base.initializers.impl.FirInitializer;
import app.core.base.initializers.impl.HawthornInitializer;
import app.core.base.initializers.impl.HazelInitializer;
import app.core.base.initializers.impl.HemlockInitializer;
import app.core.base.initializers.impl.HollyInitializer;
import app.core.base.initializers.impl.JuniperInitializer;
import app.core.base.initializers.impl.LarchInitializer;
import app.core.base.initializers.impl.LaurelInitializer;
import app.core.base.initializers.impl.LindenInitializer;
import app.core.base.initializers.impl.MagnoliaInitializer;
import app.core.base.initializers.impl.MapleInitializer;
import app.core.base.initializers.impl.MulberryInitializer;
import app.core.base.initializers.impl.MyrtleInitializer;
import app.core.base.initializers.impl.OakInitializer;
import app.core.base.initializers.impl.OliveInitializer;
import app.core.base.initializers.impl.PalmInitializer;
import app.core.base.initializers.impl.PearInitializer;
import app.core.base.initializers.impl.PineInitializer;
import app.core.base.initializers.impl.PlumInitializer;
import app.core.base.initializers.impl.PoplarInitializer;
import app.core.base.initializers.impl.RedwoodInitializer;
import app.core.base.initializers.impl.RowanInitializer;
import app.core.base.initializers.impl.SequoiaInitializer;
import app.core.base.initializers.impl.SpruceInitializer;
import app.core.base.initializers.impl.SycamoreInitializer;
import app.core.base.initializers.impl.TeakInitializer;
import app.core.base.initializers.impl.WalnutInitializer;
import app.core.base.initializers.impl.WillowInitializer;
import app.core.base.initializers.impl.YewInitializer;
import app.core.base.types.RegistrationType;
import app.config.binders.CacheLoaderOne;
import app.config.binders.CacheLoaderTwo;
import app.config.binders.CreateFragment;

public final class LoaderRegistry {

    /**
     * Filled by registerAll during class loading. A HashSet has no iteration order, so the order
     * in which buildRegistry calls the initializers is unspecified.
     */
    @NonNull
    public static final Set<PageInitializer> initializers = new HashSet<>();

    static {
        // Runs on first class load, so the set is filled before getRegistry or buildRegistry can
        // read it. It must stay below the initializers declaration: static parts run in text
        // order, and the set would still be null here otherwise.
        registerAll();
    }

    /**
     * Null until the first successful build inside the synchronized block. Volatile makes the
     * fully built map visible to threads that read it without taking the lock.
     */
    @Nullable
    public static volatile Map<RegistrationType, PageRegistry> registry;

    @NonNull
    public static Optional<Map<RegistrationType, PageRegistry>> getRegistry() {
        // Double-checked locking: the outer test skips the lock once the map exists, and the inner
        // test stops a thread that waited on the lock from building the map a second time.
        if (registry == null) {
            synchronized (LoaderRegistry.class) {
                if (registry == null) {
                    // An absent result from buildRegistry becomes null here, so the field stays
                    // unset and a later call tries the build again.
                    registry = buildRegistry().orNull();
                }
            }
        }

        return Optional.of(registry);
    }

    @NonNull
    public static Optional<Map<RegistrationType, PageRegistry>> buildRegistry() {
        // Only an empty set takes this branch; with at least one initializer a map is always
        // returned.
        if (initializers.isEmpty()) {
            // Without initializers there is no registry to build
            final ActionArgsBuilder builder = new ActionArgsBuilder();
            builder.setCaption(StringLookup.lookupString(""));
            builder.setLabel(StringLookup.lookupString(""));
            builder.createAction();

            // Callers get absent rather than an empty map, so "no initializers" can be told apart
            // from "no pages".
            return Optional.absent();
        }

        // A fresh map on each call; only getRegistry keeps a result.
        final Map<RegistrationType, PageRegistry> registrationMap = new HashMap<>();
        for (PageInitializer init : initializers) {
            final RegistrationType type = init.getRegistrationType();
            // Initializers that report the same type share one PageRegistry: the first creates it
            // and the rest reuse it. For example, if A and B both report type T, the map ends with
            // one entry for T whose registry holds the pages of both.
            PageRegistry registry = registrationMap.get(type);

            if (registry == null) {
                registry = PageRegistry.create();
                registrationMap.put(type, registry);
            }

            // Each initializer writes straight into the shared registry. If two register the same
            // key under one type, the later call replaces the earlier spec, and which one is later
            // follows the set's unspecified order.
            init.configure(registry);
        }

        return Optional.of(registrationMap);
    }

    /**
     * Each call creates fresh instances; whether they add members or match existing ones depends
     * on how those classes define equality. Calling it after getRegistry has cached the map leaves
     * that map unchanged.
     */
    public static void registerAll() {
        initializers.add(new AcaciaInitializer());
        initializers.add(new AlderInitializer());
        initializers.add(new AppleInitializer());
        initializers.add(new AshInitializer());
        initializers.add(new AspenInitializer());
        initializers.add(new BanyanInitializer());
        initializers.add(new BaobabInitializer());
        initializers.add(new BeechInitializer());
        initializers.add(new BirchInitializer());
        initializers.add(new CedarInitializer());
        initializers.add(new CherryInitializer());
        initializers.add(new ChestnutInitializer());
        initializers.add(new CypressInitializer());
        initializers.add(new EbonyInitializer());
        initializers.add(new ElmInitializer());
        initializers.add(new FigInitializer());
        initializers.add(new FirInitializer());
        initializers.add(new HawthornInitializer());
        initializers.add(new HazelInitializer());
        initializers.add(new HemlockInitializer());
        initializers.add(new HollyInitializer());
        initializers.add(new JuniperInitializer());
        initializers.add(new LarchInitializer());
        initializers.add(new LaurelInitializer());
        initializers.add(new LindenInitializer());
        initializers.add(new MagnoliaInitializer());
        initializers.add(new MapleInitializer());
        initializers.add(new MulberryInitializer());
        initializers.add(new MyrtleInitializer());
        initializers.add(new OakInitializer());
        initializers.add(new OliveInitializer());
        initializers.add(new PalmInitializer());
        initializers.add(new PearInitializer());
        initializers.add(new PineInitializer());
        initializers.add(new PlumInitializer());
        initializers.add(new PoplarInitializer());
        initializers.add(new RedwoodInitializer());
        initializers.add(new RowanInitializer());
        initializers.add(new SequoiaInitializer());
        initializers.add(new SpruceInitializer());
        initializers.add(new SycamoreInitializer());
        initializers.add(new TeakInitializer());
        initializers.add(new WalnutInitializer());
        initializers.add(new WillowInitializer());
        initializers.add(new YewInitializer());
        initializers.add(new CacheLoaderOne());
        initializers.add(new CacheLoaderTwo());
        initializers.add(new CreateFragment());
    }
}
