package app.ads.core.callbacks;

/** Told when the user closes a full-screen ad. */
public interface InitListener {
    void onAdDismissed();
}
