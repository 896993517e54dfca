/*
 * Keeps one loader per Initializer class in a static map; load, forClass and get all return that
 * same loader. The first init creates the initializer through its no-argument constructor and
 * calls it with the application context and a callback that logs success or failure. Every later
 * init or start on that loader returns at once.
 */
package app.core.util.init;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts an ad network's {@link Initializer} once for the process, whichever entry asks first.
 */
public final class ComponentLoader {
    private static final String TAG = "ComponentLoader";
    /**
     * Read and written only inside the synchronized load, under the class lock.
     */
    private static final Map<Class<? extends Initializer>, ComponentLoader> LOADERS = new HashMap<>();

    private final Class<? extends Initializer> type;
    /**
     * Set before the initializer is even created, so neither a failed creation nor a failed start
     * is ever retried on this loader.
     */
    private boolean started;

    private ComponentLoader(Class<? extends Initializer> type) {
        this.type = type;
    }

    public static synchronized ComponentLoader load(Class<? extends Initializer> type) {
        ComponentLoader loader = LOADERS.get(type);
        if (loader == null) {
            loader = new ComponentLoader(type);
            LOADERS.put(type, loader);
        }
        return loader;
    }

    public static ComponentLoader forClass(Class<? extends Initializer> type) {
        return load(type);
    }

    public static ComponentLoader get(Class<? extends Initializer> type) {
        return load(type);
    }

    public void start(Context context) {
        init(context);
    }

    /**
     * Synchronized on the loader, so two threads asking at once still create and run the
     * initializer only once.
     */
    public synchronized void init(Context context) {
        if (started) {
            return;
        }
        started = true;
        Initializer initializer;
        try {
            initializer = type.newInstance();
        } catch (Exception e) {
            // Creation failures, such as a missing public no-argument constructor, are rethrown
            // unchecked with the class name as message.
            throw new IllegalStateException(type.getName(), e);
        }
        // The initializer gets the application context even when an Activity was passed in.
        initializer.init(context.getApplicationContext(), new Initializer.Callback2() {
            @Override
            public void onSuccess() {
                Log.i(TAG, type.getSimpleName() + " started");
            }

            @Override
            public void onFailure() {
                Log.w(TAG, type.getSimpleName() + " failed to start");
            }
        });
    }
}
