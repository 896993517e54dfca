// Stand-in for the ad mediation SDK, which is not to be had here: it keeps its switch and loads
// no ads.
package org.trade.mediation.runtime;

public final class MediationInitializer {
    public static final MediationInitializer INSTANCE = new MediationInitializer();
    public volatile boolean enabled;

    public void setEnabled(boolean on) {
        enabled = on;
    }
}
