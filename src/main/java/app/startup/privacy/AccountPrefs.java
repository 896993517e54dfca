package app.startup.privacy;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs start-up actions on the main thread, after the callback that posted them.
 */
public final class AccountPrefs {
    public static final AccountPrefs INSTANCE = new AccountPrefs();

    public final Handler handler = new Handler(Looper.getMainLooper());

    public final void post(Function0<Unit> action) {
        handler.post(action::invoke);
    }
}
