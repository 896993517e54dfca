/*
 * Loads an adapter of type T for a config and reports through the callback.
 */
package ads.mediation.adapter;

public interface AdLoader<C extends AdUnitInfo, T extends AdAdapter<?, C>> {

    void load(C config, AdLoadCallback<T> callback);
}
