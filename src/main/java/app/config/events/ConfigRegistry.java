package app.config.events;

import android.content.Context;
import android.os.Bundle;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.camera.home.StringLookup;

import app.cache.page.AppContextHolder;
import app.config.base.AppInfo;
import app.prefs.FlagManager;
import app.device.util.LibraryLoader;

/// Central registry for all configuration callbacks and providers
public class ConfigRegistry {
    public static AppInfo provider;
    public static LibraryLoader.LoadCallback loadCallback;
    public static IdProvider idProvider;
    public static Callbacks callbacks;
    public static EventCallback eventCallback;
    public static final Set<InitListener> initListeners = new HashSet<>();
    public static AtomicBoolean eventCallbackSet = new AtomicBoolean(false);
    public static AtomicBoolean listenerSet = new AtomicBoolean(false);
    public static AtomicBoolean providerSet = new AtomicBoolean(false);

    public ConfigRegistry() {
    }

    /// Set the app info provider
    public static void setProvider(AppInfo newProvider) {
        if (providerSet.compareAndSet(false, true) && newProvider != null) {
            provider = newProvider;
        }
    }

    /// Get the app info provider
    public static AppInfo getProvider() {
        return provider;
    }

    /// Set the ID provider
    public static void setIdProvider(IdProvider newProvider) {
        idProvider = newProvider;
    }

    /// Get the ID provider
    public static IdProvider getIdProvider() {
        return idProvider;
    }

    /// Set the event callback
    public static void setEventCallback(EventCallback newCallback) {
        if (eventCallbackSet.compareAndSet(false, true) && newCallback != null) {
            eventCallback = newCallback;
        }
    }

    /// Get the event callback
    public static EventCallback getEventCallback() {
        return eventCallback;
    }

    /// Add an init listener
    public static synchronized void addInitListener(InitListener listener) {
        if (listener != null) {
            initListeners.add(listener);
        }
    }

    /// Get all init listeners (read-only)
    public static synchronized Set<InitListener> getInitListeners() {
        return Collections.unmodifiableSet(initListeners);
    }

    /// Set configuration callbacks
    public static void setCallbacks(Callbacks newCallbacks) {
        if (listenerSet.compareAndSet(false, true) && newCallbacks != null) {
            callbacks = newCallbacks;
        }
    }

    /// Get configuration callbacks
    public static Callbacks getCallbacks() {
        return callbacks;
    }

    /// Set loader
    public static void setLoadCallback(LibraryLoader.LoadCallback newLoadCallback) {
        loadCallback = newLoadCallback;
    }

    /// Get loader
    public static LibraryLoader.LoadCallback getLoadCallback() {
        return loadCallback;
    }

    /// Register a listener that refreshes the flags on matching reports, then refresh them once
    public static void init() {
        AppContextHolder.reportEvent(new AppContextHolder.ReportCallback() {
            @Override
            public void onReport(String eventName, Map<String, String> params) {
                if (params.containsKey(StringLookup.lookupString(""))) {
                    FlagManager.getInstance().storeMode(1);
                }
                if (params.containsKey(StringLookup.lookupString(""))) {
                    FlagManager.getInstance().applyStoredMode();
                }
            }
        });
        FlagManager.getInstance().storeMode(1);
        FlagManager.getInstance().applyStoredMode();
    }

    /// ID provider interface
    public interface IdProvider {
        String getId();
    }

    /// Configuration callbacks interface
    public interface Callbacks {
        String resolve(String key, String configKey, String otherKey);

        String resolveKey(String key, String otherKey);

        void onMessage(AppContextHolder.ActionCallback callback, String... params);

        void onReport(AppContextHolder.ReportCallback callback, String... params);
    }

    /// Init listener interface
    public interface InitListener {
        void onInit(Bundle bundle, Context context);
    }

    /// Trackers that add their values to the stats bundle
    public interface Source {
        void collect(Bundle bundle, Context context);
    }

    private static final List<Source> sources = new CopyOnWriteArrayList<>();

    public static List<Source> getSources() {
        return sources;
    }

    /// Event callback interface
    public interface EventCallback {
        void onEvent(String event, int code, Bundle bundle);
    }
}
