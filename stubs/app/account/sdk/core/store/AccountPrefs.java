// Stand-in for the sign-in SDK's account preferences (see SessionManager): a small preferences
// file of the sign-in state.
package app.account.sdk.core.store;

import android.content.Context;

public final class AccountPrefs {
    private static final String FILE = "account_sdk";
    private static final String STATE = "state";

    public static void save(Context context, String state) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(STATE, state).apply();
    }

    public static void remove(Context context, String key) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().remove(key).apply();
    }
}
