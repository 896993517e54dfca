/*
 * Tracks usage counters (launches, sessions, events, actions, pages) in preferences and answers
 * gating questions by delegating to a swappable Policy chosen by a numeric mode. Each gating check
 * first calls clearIfStampChanged, so the counters are wiped before the policy reads them whenever
 * StampProvider reports a stamp different from the stored one. The mode is read from a system
 * property at construction and can later be changed with setPolicyMode. The shared instance is
 * built lazily through InstanceHolder.
 */
package app.prefs;

import app.camera.home.StringLookup;
import app.util3.SystemUtils;
import app.prefs.policy.DisabledPolicy;
import app.prefs.policy.EnabledPolicy;
import app.prefs.policy.Policy;
import app.prefs.policy.ThresholdPolicy;
import app.config.remote.RemoteConfig;
import app.config.prefs.PrefsStore;
import sdk.core.base.prefs.store.StampProvider;

public class FlagManager {

    public static final String stampKey;
    public static final String launchKey;
    public static final String sessionKey;
    public static final String eventKey;
    public static final String actionKey;
    public static final String pageCountKey;

    /**
     * Starts as EnabledPolicy to match mode 0; volatile so that checks on other threads see a
     * policy swapped by setPolicyMode.
     */
    public volatile Policy policy = new EnabledPolicy();
    public final Object clearLock = new Object();
    public final Object modeLock = new Object();
    public volatile long cachedStamp = 0;
    public int mode = 0;

    static {
        StringLookup.lookupString("");
        launchKey = StringLookup.lookupString("");
        sessionKey = StringLookup.lookupString("");
        eventKey = StringLookup.lookupString("");
        pageCountKey = StringLookup.lookupString("");
        StringLookup.lookupString("");
        StringLookup.lookupString("");
        stampKey = StringLookup.lookupString("");
        actionKey = StringLookup.lookupString("");
    }

    /**
     * Refreshes remote config defaults before choosing the policy; because mode starts at 0, a
     * stored mode of 0 makes applyStoredMode a no-op.
     */
    public FlagManager() {
        RemoteConfig.getInstance().refreshDefault();
        applyStoredMode();
    }

    public static FlagManager getInstance() {
        return InstanceHolder.getInstance();
    }

    // Falls back to 0 for unparsable or out-of-range values.
    public static int readStoredMode() {
        String stored = SystemUtils.getProperty(
                StringLookup.lookupString(""),
                StringLookup.lookupString(""));
        int mode = 0;
        try { mode = Integer.parseInt(stored); }
        catch (Exception ignored) {}
        return (mode == 0 || mode == 1 || mode == 2) ? mode : 0;
    }

    public static void warmUp() {
        getInstance();
    }

    public int getPageCount() {
        return PrefsStore.getAltPrefs().getInt(pageCountKey, 0);
    }

    /**
     * Like the other increment methods, writes the value read by the getter plus one, so a launch
     * count of 4 is stored as 5.
     */
    public void incrementLaunchCount() {
        int cur = getLaunchCount();
        PrefsStore.getEditor().putInt(launchKey, cur + 1).apply();
    }

    public void incrementActionCount() {
        int cur = getActionCount();
        PrefsStore.getEditor().putInt(actionKey, cur + 1).apply();
    }

    public void incrementPageCount() {
        int cur = getPageCount();
        PrefsStore.getEditor().putInt(pageCountKey, cur + 1).apply();
    }

    public boolean checkEventCount() {
        clearIfStampChanged();
        return policy.isEventCountAllowed();
    }

    /**
     * Compares the provider's current stamp with the last one seen and persists the new one when
     * they differ; if the provider throws, it reports no change, so the counters are kept.
     */
    public final boolean isStampChanged() {
        long current;
        try {
            current = StampProvider.getStamp();
        } catch (Exception e) {
            return false;
        }

        // Double-checked lazy load of the persisted stamp so that one thread reads preferences; a
        // persisted 0 leaves the cache at 0, and the load repeats on the next call.
        if (cachedStamp == 0) {
            synchronized (clearLock) {
                if (cachedStamp == 0) {
                    cachedStamp = PrefsStore.getPrefs().getLong(stampKey, 0);
                }
            }
        }

        // Example: persisted 0 and current 42 gives true, then stores and caches 42; the next call
        // with 42 returns false.
        boolean changed = current != cachedStamp;
        if (changed) {
            PrefsStore.getAltEditor().putLong(stampKey, current).apply();
            cachedStamp = current;
        }
        return changed;
    }

    // Wipes the stored counters when the stamp differs from the last one seen.
    public final void clearIfStampChanged() {
        if (isStampChanged()) {
            synchronized (clearLock) {
                PrefsStore.getEditor().clear().apply();
            }
        }
    }

    public boolean isLaunchAllowed() {
        clearIfStampChanged();
        return policy.isLaunchAllowed();
    }

    public int getEventCount() {
        return PrefsStore.getAltPrefs().getInt(eventKey, 0);
    }

    public int getSessionCount() {
        return PrefsStore.getAltPrefs().getInt(sessionKey, 0);
    }

    public int getActionCount() {
        return PrefsStore.getAltPrefs().getInt(actionKey, 0);
    }

    public boolean isEventAllowed() {
        clearIfStampChanged();
        return policy.isEventAllowed();
    }

    public void incrementEventCount() {
        int cur = getEventCount();
        PrefsStore.getEditor().putInt(eventKey, cur + 1).apply();
    }

    public boolean isActive() {
        clearIfStampChanged();
        return policy.isActive();
    }

    public void incrementSessionCount() {
        int cur = getSessionCount();
        PrefsStore.getEditor().putInt(sessionKey, cur + 1).apply();
    }

    // 0 selects the enabled policy, 1 the threshold policy, 2 the disabled policy.
    public void setPolicyMode(int next) {
        // The unlocked check skips locking when nothing changes, and the repeat inside the lock
        // stops two racing callers from both swapping the policy.
        if (mode == next) return;
        synchronized (modeLock) {
            if (mode == next) return;
            mode = next;
            // A value other than 0, 1 or 2 still updates mode but keeps the previous policy
            // object.
            if (next == 0) policy = new EnabledPolicy();
            else if (next == 1) policy = new ThresholdPolicy();
            else if (next == 2) policy = new DisabledPolicy();
        }
    }

    public void applyStoredMode() {
        setPolicyMode(readStoredMode());
    }

    public int getLaunchCount() {
        return PrefsStore.getAltPrefs().getInt(launchKey, 0);
    }

    /**
     * Only forwards the value to remote config; the active policy is left unchanged here.
     */
    public void storeMode(int stored) {
        RemoteConfig.getInstance().refreshSettings(stored);
    }

    public boolean isWithinSessionLimit() {
        clearIfStampChanged();
        return policy.isWithinSessionLimit();
    }

    public boolean isPageAllowed() {
        clearIfStampChanged();
        return policy.isPageAllowed();
    }

    /**
     * Holder idiom: the JVM initialises this class, and so constructs the single FlagManager, on
     * first access, once and without explicit locking.
     */
    public static class InstanceHolder {
        public static final FlagManager instance = new FlagManager();

        public static FlagManager getInstance() {
            return instance;
        }
    }
}
