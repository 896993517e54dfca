/*
 * Six yes/no checks that FlagManager delegates each gating query to.
 */
package app.prefs.policy;

public interface Policy {
    boolean isActive();
    boolean isEventAllowed();
    boolean isPageAllowed();
    boolean isWithinSessionLimit();
    boolean isLaunchAllowed();
    boolean isEventCountAllowed();
}
