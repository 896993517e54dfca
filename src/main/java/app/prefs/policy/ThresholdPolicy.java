/*
 * Gates each action by comparing a FlagManager counter with a limit read from ConfigAccessor on
 * every call; a negative limit means unlimited, and isActive always returns false.
 */
package app.prefs.policy;

import app.camera.home.StringLookup;
import app.prefs.FlagManager;
import app.config.remote.ConfigAccessor;

public class ThresholdPolicy implements Policy {

    static {
        StringLookup.lookupString("");
    }

    @Override
    public boolean isEventAllowed() {
        int count = FlagManager.getInstance().getActionCount();
        int max = ConfigAccessor.getLimit();
        // Example: limit 3 allows counts 0 to 2 and refuses 3; limit 0 refuses every count; limit
        // -1 allows any count.
        return max < 0 || count < max;
    }

    @Override
    public boolean isPageAllowed() {
        int count = FlagManager.getInstance().getPageCount();
        int max = ConfigAccessor.getWindow();
        return max < 0 || count < max;
    }

    @Override
    public boolean isWithinSessionLimit() {
        int count = FlagManager.getInstance().getSessionCount();
        int max = ConfigAccessor.getTimeout();
        return max < 0 || count < max;
    }

    @Override
    public boolean isLaunchAllowed() {
        int count = FlagManager.getInstance().getLaunchCount();
        int max = ConfigAccessor.getCount();
        return max < 0 || count < max;
    }

    @Override
    public boolean isEventCountAllowed() {
        int count = FlagManager.getInstance().getEventCount();
        // Uses the same getTimeout limit as isWithinSessionLimit, but compares it against the
        // event count.
        int max = ConfigAccessor.getTimeout();
        return max < 0 || count < max;
    }

    @Override
    public boolean isActive() {
        return false;
    }
}
