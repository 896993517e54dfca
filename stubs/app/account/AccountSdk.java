// Stand-in for the sign-in SDK's configuration, which is not to be had here: no event tracker or
// message store is plugged in, and it runs in release mode.
package app.account;

import android.content.Context;
import android.os.Bundle;

public final class AccountSdk {
    private static final AccountSdk INSTANCE = new AccountSdk();

    public interface CookieProvider {
        void trackEvent(int eventId, Bundle data);
    }

    public interface Storage {
        void report(Context context, int code, String message);

        void onError(Context context, int code, String message);

        void showToast(Context context, int code, String message);
    }

    public static AccountSdk getInstance() {
        return INSTANCE;
    }

    public static CookieProvider getCookieProvider() {
        return null;
    }

    public static Storage getStorage() {
        return null;
    }

    public static boolean isDebugMode() {
        return false;
    }
}
