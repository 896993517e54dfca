/*
 * Resolves a named service binder by asking each registered provider in registration order and
 * converting the first non-null binder it gets. Null comes back when no provider answers, and the
 * converter then never runs.
 */
package app.binder.client;

import android.content.Context;
import android.os.IBinder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands out the app's service binders by name, from the providers registered for them. */
public final class ServiceBridge {
    /**
     * Copy-on-write, so a lookup that is iterating the list is not disturbed by a provider
     * registered at the same time.
     */
    private static final List<Provider> providers = new CopyOnWriteArrayList<>();

    private ServiceBridge() {
    }

    public static void registerProvider(Provider provider) {
        providers.add(provider);
    }

    public static <T> T getService(Context context, String name, Converter<T> converter) {
        for (Provider provider : providers) {
            IBinder binder = provider.getBinder(context, name);
            if (binder != null) {
                return converter.convert(binder);
            }
        }
        return null;
    }

    public interface Provider {
        IBinder getBinder(Context context, String name);
    }

    public interface Converter<T> {
        T convert(IBinder binder);
    }
}
