/*
 * Callbacks an adapter's listener receives: dismissal, load, impression and click.
 */
package ads.mediation.adapter;

public interface AdEventListener {

    void onAdDismissed();

    void onAdLoaded();

    void onAdImpression();

    void onAdClicked();
}
