/*
 * Keeps and hands out loaded ads through the map that AdStore.DefaultImpls shares, keyed by ad
 * unit id. register loads ahead and stores the ad on success. contains and getAd look an ad up by
 * the request id's string form. dispatch loads for a caller and returns a handle that cancels the
 * registry. Every read and write of the map locks that same map.
 */
package ads.mediation.adapter.base.store;

import ads.mediation.adapter.AdAdapter;
import ads.mediation.adapter.AdLoadCallback;
import ads.mediation.adapter.AdLoader;
import ads.mediation.adapter.AdUnitInfo;
import app.logging.Cancellable;
import kotlin.jvm.functions.Function0;

/**
 * Loads ads by request id (the ad unit): registered, an ad is loaded ahead and kept in the
 * {@link AdStore}; dispatched, the kept ad is handed to the caller, or one is loaded for it.
 */
public interface AdRegistry<C extends AdUnitInfo, T extends AdAdapter<?, C>> extends AdStore<C, T>, AdLoader<C, T> {

    boolean contains(Object id);

    void register(Object requestId, Function0<? extends C> loader);

    T getAd(Object requestId);

    void cancel();

    final class DefaultImpls {
        private DefaultImpls() {
        }

        /**
         * The registry itself is not consulted; String.valueOf turns a null id into the text
         * "null", so that key is looked up rather than any unit.
         */
        public static <C extends AdUnitInfo, T extends AdAdapter<?, C>> boolean contains(AdRegistry<C, T> registry, Object id) {
            return AdStore.DefaultImpls.holds(String.valueOf(id));
        }

        public static <C extends AdUnitInfo, T extends AdAdapter<?, C>> void register(AdRegistry<C, T> registry, Object requestId,
                                                                                    Function0<? extends C> loader) {
            // The request is built here, once, and the same object keys the stored ad on success;
            // a failed load leaves the map as it was.
            C request = loader.invoke();
            registry.load(request, new AdLoadCallback<T>() {
                @Override
                public void onSuccess(T ad) {
                    registry.store(request, ad);
                }

                @Override
                public void onFailure() {
                }
            });
        }

        public static <C extends AdUnitInfo, T extends AdAdapter<?, C>> Cancellable dispatch(AdRegistry<C, T> registry, Object requestId,
                                                                                           Function0<? extends C> loader, boolean loadOnce,
                                                                                           AdLoadCallback<T> callback) {
            registry.load(loader.invoke(), callback);
            return registry::cancel;
        }

        @SuppressWarnings("unchecked")
        public static <C extends AdUnitInfo, T extends AdAdapter<?, C>> T getAd(AdRegistry<C, T> registry, Object requestId) {
            synchronized (AdStore.DefaultImpls.ADS) {
                // Removing rather than reading means each kept ad is handed out at most once; an
                // ad no longer ready is dropped too, and null is returned.
                AdAdapter<?, ?> ad = AdStore.DefaultImpls.ADS.remove(String.valueOf(requestId));
                return ad != null && ad.isReady() ? (T) ad : null;
            }
        }
    }
}
