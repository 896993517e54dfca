package app.ads.core.callbacks;

/** Handed to an ad that shows in a page's view, for how its loading ends. */
public interface AdLoadCallback {
}
