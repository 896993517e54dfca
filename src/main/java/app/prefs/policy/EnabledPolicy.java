/*
 * Policy that permits everything: every check returns true, including isActive. FlagManager uses
 * it for mode 0 and as its starting policy before any stored mode is applied.
 */
package app.prefs.policy;

import app.camera.home.StringLookup;

public class EnabledPolicy implements Policy {

    static {
        StringLookup.lookupString("");
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public boolean isEventAllowed() {
        return true;
    }

    @Override
    public boolean isPageAllowed() {
        return true;
    }

    @Override
    public boolean isWithinSessionLimit() {
        return true;
    }

    @Override
    public boolean isLaunchAllowed() {
        return true;
    }

    @Override
    public boolean isEventCountAllowed() {
        return true;
    }
}
