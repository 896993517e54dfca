// Stand-in for the mediation SDK's idle ad listener (the SDK is not served): a session handed it
// reports its close to no page.
package sdk.ads.core.render;

import app.init.api.AdEventListener;

public class BundleLoginHandler implements AdEventListener {
    @Override
    public void onAdDismissed() {
    }
}
