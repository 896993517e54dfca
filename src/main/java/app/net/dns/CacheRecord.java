/*
 * Factory that returns a new ConnectivityChecker as the request Config.
 */
package app.net.dns;

import android.content.Context;

import client.account.sdk.net.base.Config;

public class CacheRecord {
    public static <T> Config create(Context context) {
        return new ConnectivityChecker(context);
    }
}
