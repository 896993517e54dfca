package ads.mediation.adapter.base.store;

import java.util.HashMap;
import java.util.Map;

import ads.mediation.adapter.AdAdapter;
import ads.mediation.adapter.AdUnitInfo;

/**
 * The loaded ads kept for later, one per ad unit, shared by every loader: a load that finishes
 * after its caller gave up keeps its ad here, and the next load of the unit takes it if it is
 * still ready.
 */
public interface AdStore<C extends AdUnitInfo, T extends AdAdapter<?, C>> {

    T find(C request);

    void store(C request, T ad);

    final class DefaultImpls {
        static final Map<String, AdAdapter<?, ?>> ADS = new HashMap<>();

        private DefaultImpls() {
        }

        @SuppressWarnings("unchecked")
        public static <C extends AdUnitInfo, T extends AdAdapter<?, C>> T find(AdStore<C, T> store, C request) {
            synchronized (ADS) {
                AdAdapter<?, ?> ad = ADS.remove(request.getAdUnitId());
                return ad != null && ad.isReady() ? (T) ad : null;
            }
        }

        public static <C extends AdUnitInfo, T extends AdAdapter<?, C>> void store(AdStore<C, T> store, C request, T ad) {
            synchronized (ADS) {
                ADS.put(request.getAdUnitId(), ad);
            }
        }

        /** Whether a ready ad is kept for the unit, or for any unit when it is null. */
        public static boolean holds(String unit) {
            synchronized (ADS) {
                for (Map.Entry<String, AdAdapter<?, ?>> entry : ADS.entrySet()) {
                    if ((unit == null || unit.equals(entry.getKey())) && entry.getValue().isReady()) {
                        return true;
                    }
                }
                return false;
            }
        }
    }
}
