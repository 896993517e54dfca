/*
 * Result of one load: the loaded adapter, or a failure with no detail.
 */
package ads.mediation.adapter;

public interface AdLoadCallback<T extends AdAdapter<?, ?>> {
    void onSuccess(T adFormat);

    void onFailure();
}
