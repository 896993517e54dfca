/*
 * Leaves the crash decision to an optional CrashCallback: decideAction returns HANDLED only when a
 * callback is set and its handleCrash returns true, and handleCrash later just notifies it through
 * onComplete.
 */
package app.crash.core.res;

import app.crash.core.res.BaseCrashHandler;
import app.crash.core.res.CrashCallback;
import app.crash.core.res.CrashInfo;

public class ConnectivityChecker extends BaseCrashHandler {

    public CrashCallback callback;

    @Override
    public CrashAction decideAction(Thread thread, Throwable ex) {
        if (callback != null && callback.handleCrash(thread, ex)) {
            return CrashAction.HANDLED;
        }
        return CrashAction.UNHANDLED;
    }

    @Override
    public void handleCrash(CrashInfo cInfo, Thread thread, Throwable ex) {
        if (callback != null) {
            callback.onComplete();
        }
    }
}
