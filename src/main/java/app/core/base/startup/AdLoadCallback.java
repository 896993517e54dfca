/*
 * Sets up a one-time startup that stores the application context and a CacheCleaner in static
 * fields, then loads registered entries grouped by RegistrationType. doInit checks its arguments,
 * marks the startup as done, prefetches the page cache and registers the activity tracker. It then
 * loads IMMEDIATE entries on the calling thread and DEFERRED entries either on ExecutorPool or
 * inline. loadEntries initialises each usable entry, reports every skip or failure through
 * ActionArgsBuilder, and ends with a summary. The load methods do nothing until doInit has set
 * cleaner, so they must not be expected to work before it.
 */
package app.core.base.startup;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.camera.home.StringLookup;

import app.cache.page.AppContextHolder;
import app.action.bundle.ActionArgsBuilder;
import app.ads.core.ActivityTracker;
import app.cache.entry.StoredEntry;
import app.device.support.ExecutorPool;
import app.data.EntryLoader;
import app.core.base.pages.LoaderRegistry;
import app.core.base.pages.Outcome;
import app.core.base.pages.PageRegistry;
import app.core.base.outcome.ResultCallback;
import app.cache3.PageCache;
import app.core.base.types.RegistrationType;
import app.config.ConfigStore;
import app.core.base.support.LoadSettings;
import app.config.ToggleChecker;

public class AdLoadCallback {

    /**
     * Holds the application context, not the Application itself; it stays null until doInit runs,
     * and getContext and getAppContext both return it.
     */
    public static Context appContext;
    /**
     * Set at the start of doInit, before any loading, so a later step that throws still leaves it
     * true and blocks any retry.
     */
    public static boolean started;
    public static boolean autoLoad = true;
    public static CacheCleaner cleaner;

    static {
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        StringLookup.lookupString("");
    }

    public static Context getContext() {
        return appContext;
    }

    public static void init(Application application, CacheCleaner cleaner) {
        doInit(application, cleaner, true);
    }

    /**
     * Both conditions must hold, so with autoLoad at its default of true this returns false
     * whatever the settings say.
     */
    public static boolean canLoad() {
        return !autoLoad && LoadSettings.getInstance(AppContextHolder.getContext()).isEnabled();
    }

    /**
     * Runs the DEFERRED group; the cleaner check is what makes a call before doInit a silent
     * no-op.
     */
    public static void startLoad(Context context) {
        if (cleaner != null) {
            loadEntries(context, RegistrationType.DEFERRED);
        }
    }

    public static boolean isStarted() {
        return started;
    }

    /**
     * Runs the IMMEDIATE group, behind the same cleaner gate as startLoad.
     */
    public static void deferLoad(Context context) {
        if (cleaner != null) {
            loadEntries(context, RegistrationType.IMMEDIATE);
        }
    }

    /**
     * The null checks come before the started guard, so a null argument throws even on a repeat
     * call, while a valid repeat call returns without doing anything.
     */
    public static void doInit(Application application, CacheCleaner cleaner, boolean loadAndRefresh) {
        if (application == null) {
            throw new IllegalStateException(StringLookup.lookupString(""));
        }
        if (cleaner == null) {
            throw new IllegalStateException(StringLookup.lookupString(""));
        }
        if (started) {
            return;
        }
        // Set before the rest of the work so that a nested or repeated call returns at the guard
        // above.
        started = true;
        appContext = application.getApplicationContext();
        AdLoadCallback.cleaner = cleaner;
        PageCache.prefetchLastQuery();
        ActivityTracker.register(application);

        // IMMEDIATE entries load here on the caller's thread, after cleaner is assigned; the
        // assignment must come first or the gate in deferLoad would skip the load.
        AdLoadCallback.deferLoad(appContext);
        // With loadAndRefresh true, DEFERRED entries load on a pool thread, so doInit can return
        // before they finish. With false, this Runnable does nothing and the inline call below
        // does the work instead.
        ExecutorPool.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (loadAndRefresh) {
                    AdLoadCallback.startLoadNow(getAppContext());
                }
            }
        });

        if (!loadAndRefresh) {
            AdLoadCallback.startLoad(appContext);
        }

        // Reloads the whole ConfigStore on every message; the message name is ignored.
        ConfigStore.addListener(new AppContextHolder.ActionCallback() {
            @Override
            public void onMessage(String name) {
                ConfigStore.getInstance(AppContextHolder.getContext()).load();
            }
        });
        // Loads the config once now, so the values are available without waiting for a first
        // message.
        ConfigStore.getInstance(AppContextHolder.getContext()).load();
        EntryLoader.loadEntries();
    }

    public static Context getAppContext() {
        return appContext;
    }

    // Loads every registered entry of the given type and reports each result and a final summary.
    public static void loadEntries(@NonNull Context context, @NonNull RegistrationType type) {
        // Kept in an AtomicInteger and a list because the anonymous callbacks can only capture
        // effectively final locals but must still update the count and keys.
        AtomicInteger originCount = new AtomicInteger(0);
        List<String> keys = new ArrayList<>();
        // An absent registry becomes an empty map, so get returns null and the case is reported by
        // the last else branch instead of throwing.
        Map<RegistrationType, PageRegistry> registryMap = LoaderRegistry.getRegistry().or(Collections.<RegistrationType, PageRegistry>emptyMap());
        PageRegistry registry = registryMap.get(type);
        if (registry != null) {
            Optional<Collection<Outcome<StoredEntry<?, ?>>>> adOutcomes = registry.getPages();
            if (adOutcomes.isPresent()) {
                Collection<Outcome<StoredEntry<?, ?>>> outcomes = adOutcomes.get();
                if (outcomes.isEmpty()) {
                    ActionArgsBuilder builder = new ActionArgsBuilder();
                    builder.setName(StringLookup.lookupString(""));
                    builder.setCaption(StringLookup.lookupString(""));
                    builder.setCategory(type.name());
                    builder.setTag(StringLookup.lookupString(""));
                    builder.createAction();
                } else {
                    // Each outcome has both a success and an error callback registered, so both
                    // kinds of result get handled.
                    for (final Outcome<StoredEntry<?, ?>> outcome : outcomes) {
                        outcome.ifSuccess(new ResultCallback<StoredEntry<?, ?>>() {
                            @Override
                            public void callback(final StoredEntry<?, ?> entry) {
                                // An entry is only initialised when it is available and passes
                                // ToggleChecker; each other case builds its own report with the
                                // entry class name as the description.
                                if (entry.isAvailable()) {
                                    if (ToggleChecker.isEnabled(entry)) {
                                        // The Throwable is caught so that one failing entry does
                                        // not stop the loop. The count and key are only added
                                        // after init returns, so a failed entry is left out of the
                                        // summary.
                                        try {
                                            entry.init(context);
                                            originCount.getAndIncrement();
                                            keys.add(entry.getKey());
                                        } catch (Throwable e) {
                                            ActionArgsBuilder builder = new ActionArgsBuilder();
                                            builder.setName(StringLookup.lookupString(""));
                                            builder.setCaption(StringLookup.lookupString(""));
                                            builder.setCategory(type.name());
                                            builder.setTag(StringLookup.lookupString(""));
                                            builder.setDescription(StoredEntry.class.getName());
                                            builder.setSubtitle(Log.getStackTraceString(e));
                                            builder.createAction();
                                        }
                                    } else {
                                        ActionArgsBuilder builder = new ActionArgsBuilder();
                                        builder.setName(StringLookup.lookupString(""));
                                        builder.setCaption(StringLookup.lookupString(""));
                                        builder.setCategory(type.name());
                                        builder.setTag(StringLookup.lookupString(""));
                                        builder.setDescription(StoredEntry.class.getName());
                                        builder.createAction();
                                    }
                                } else {
                                    ActionArgsBuilder builder = new ActionArgsBuilder();
                                    builder.setName(StringLookup.lookupString(""));
                                    builder.setCaption(StringLookup.lookupString(""));
                                    builder.setCategory(type.name());
                                    builder.setTag(StringLookup.lookupString(""));
                                    builder.setDescription(StoredEntry.class.getName());
                                    builder.createAction();
                                }

                            }
                        });
                        outcome.ifError(new ResultCallback<Throwable>() {
                            @Override
                            public void callback(final Throwable throwable) {
                                ActionArgsBuilder builder = new ActionArgsBuilder();
                                builder.setName(StringLookup.lookupString(""));
                                builder.setCaption(StringLookup.lookupString(""));
                                builder.setCategory(type.name());
                                builder.setTag(StringLookup.lookupString(""));
                                builder.setDescription(Log.getStackTraceString(throwable));
                                builder.createAction();
                            }
                        });
                    }
                }
            } else {
                ActionArgsBuilder builder = new ActionArgsBuilder();
                builder.setName(StringLookup.lookupString(""));
                builder.setCaption(StringLookup.lookupString(""));
                builder.setCategory(type.name());
                builder.setTag(StringLookup.lookupString(""));
                builder.createAction();
            }
        } else {
            ActionArgsBuilder builder = new ActionArgsBuilder();
            builder.setName(StringLookup.lookupString(""));
            builder.setCaption(StringLookup.lookupString(""));
            builder.setCategory(type.name());
            builder.setTag(StringLookup.lookupString(""));
            builder.createAction();
        }
        // The summary uses the number of successful inits as its position and the collected keys
        // as its description; for example, keys a and b give position 2 and the description "[a,
        // b]".
        ActionArgsBuilder builder = new ActionArgsBuilder();
        builder.setName(StringLookup.lookupString(""));
        builder.setCaption(StringLookup.lookupString(""));
        builder.setCategory(type.name());
        builder.setPosition(originCount.get());
        builder.setDescription(Iterables.toString(keys));
        builder.createAction();
    }

    public static CacheCleaner getCleaner() {
        return cleaner;
    }

    /**
     * Simply forwards to startLoad, so it has the same cleaner gate and loads the DEFERRED group.
     */
    public static void startLoadNow(Context context) {
        AdLoadCallback.startLoad(context);
    }

}
