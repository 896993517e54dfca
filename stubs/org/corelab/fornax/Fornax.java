// Stand-in: a third-party switch SDK the app consults (a review or compliance mode that hides
// voice entries, opens links outside, holds back patching and mediation). The SDK itself is not
// to be had here; this stand-in is an SDK that never started, so every switch is off.
package org.corelab.fornax;

public final class Fornax {
    public static final Fornax INSTANCE = new Fornax();

    public boolean isInitialized() {
        return false;
    }

    public boolean isEnabled() {
        return false;
    }

    public boolean shouldFilterVoice() {
        return false;
    }

    public boolean shouldOpenExternal() {
        return false;
    }

    // The SDK's result codes: none, as it never ran.
    public static int d() {
        return 0;
    }

    public static int v() {
        return 0;
    }
}
