package app.init.api;

/** Told when the user closes an ad. */
public interface AdEventListener {
    void onAdDismissed();
}
