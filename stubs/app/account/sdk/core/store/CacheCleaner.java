// Stand-in for the sign-in SDK's cache (see SessionManager): it keeps nothing, so there is
// nothing to clean.
package app.account.sdk.core.store;

import android.content.Context;

public final class CacheCleaner {
    public static void clean(Context context, String name) {
    }
}
