/* Stand-in for the app-update SDK's install screen, which is not here: no install runs on this machine, so it has no install type ("apk" for a side install). */
package app.launcher;

public final class InstallActivity {
    public static String getType() {
        return null;
    }
}
