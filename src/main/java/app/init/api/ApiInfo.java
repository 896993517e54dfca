package app.init.api;

/** Told when the ad a page holder was filled with is closed. */
public interface ApiInfo {
    void onAdDismissed();
}
