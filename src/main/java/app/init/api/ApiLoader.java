package app.init.api;

/** The ad session a page holder was filled from; it reports the ad's close to its listener. */
public interface ApiLoader {
    void setListener(AdEventListener listener);

    void onAdDismissed();
}
