// Stand-in for another phone maker's OAID SDK, which is not to be had here: no maker's service
// runs on this machine, so it is not supported and has no id.
package app.oaid.lib.core.altvendor;

import android.content.Context;

public final class AltVendorSdk {
    public static boolean isSupported(Context context) {
        return false;
    }

    public static String getOaid(Context context) {
        return null;
    }
}
