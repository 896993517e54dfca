// Stand-in for the OAID SDK's helper, which is not to be had here: it asks the phone maker's
// advertising-id service, and no such service runs on this machine, so it has no id to give.
package org.bun.mittmdid.help;

public final class MiitHelper {
    private MiitHelper() {
    }

    public static String getOAID() {
        return null;
    }
}
