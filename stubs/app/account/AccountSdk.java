// Stand-in for the sign-in SDK's configuration, which is not to be had here: no event tracker or
// message store is plugged in (its toasts show; reports and errors go nowhere), and it runs in
// release mode.
package app.account;

import android.content.Context;
import android.os.Bundle;

import app.util3.ToastUtils2;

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

    /** The SDK's own messages: a toast shows its text; reports and errors are kept nowhere. */
    private static final Storage STORAGE = new Storage() {
        public void report(Context context, int code, String message) {
        }

        public void onError(Context context, int code, String message) {
        }

        public void showToast(Context context, int code, String message) {
            ToastUtils2.showToast(context, message);
        }
    };

    public static Storage getStorage() {
        return STORAGE;
    }

    public static boolean isDebugMode() {
        return false;
    }
}
