// Stand-in for the OAID SDK's client, which is not to be had here: it asks the phone maker's
// advertising-id service, and no such service runs on this machine, so its start reports the
// device as not supported and it has no id to give.
package app.oaid.lib.core.client;

import android.content.Context;

public class SdkClient {
    /** The start's answer for a device with no advertising-id service (1 would be supported). */
    public static final int NOT_SUPPORTED = 0;

    public int init(Context context, Object listener) {
        return NOT_SUPPORTED;
    }

    public boolean isSupported() {
        return false;
    }

    public String getOaidString() {
        return null;
    }
}
