/*
 * Policy that refuses everything: every check returns false, including isActive. Under FlagManager
 * mode 2, all gated actions are therefore blocked whatever the stored counters hold.
 */
package app.prefs.policy;

import app.camera.home.StringLookup;

public class DisabledPolicy implements Policy {

    static {
        StringLookup.lookupString("");
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public boolean isEventAllowed() {
        return false;
    }

    @Override
    public boolean isPageAllowed() {
        return false;
    }

    @Override
    public boolean isWithinSessionLimit() {
        return false;
    }

    @Override
    public boolean isLaunchAllowed() {
        return false;
    }

    @Override
    public boolean isEventCountAllowed() {
        return false;
    }
}
