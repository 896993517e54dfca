// Stand-in for the sign-in SDK's account preferences, which are not to be had here: nobody is
// signed in, so there is no account client id.
package app.support.util;

public final class AccountPrefs {
    private static final Prefs PREFS = new Prefs();

    public static Prefs getPrefs() {
        return PREFS;
    }

    public static final class Prefs {
        public String getClientId() {
            return null;
        }

        public boolean isLoggedIn() {
            return false;
        }
    }
}
