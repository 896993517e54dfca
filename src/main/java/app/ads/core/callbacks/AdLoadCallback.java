package app.ads.core.callbacks;

/** Told how loading an ad ends; each step is optional. */
public interface AdLoadCallback {
    default void onAdLoaded() {
    }

    default void onAdFailed(String message) {
    }
}
