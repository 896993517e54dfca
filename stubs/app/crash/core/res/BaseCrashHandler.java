// Stand-in for the crash-report SDK's handler base (see app/cache4/CrashCore): a handler decides
// whether it deals with a crash itself and adds what it knows to the report.
package app.crash.core.res;

public abstract class BaseCrashHandler {
    public enum CrashAction {
        HANDLED,
        UNHANDLED
    }

    public CrashAction decideAction(Thread thread, Throwable ex) {
        return CrashAction.UNHANDLED;
    }

    public void handleCrash(CrashInfo crashInfo, Thread thread, Throwable ex) {
    }

    /// Asked to close the screen the crash left behind.
    public void finishActivity() {
    }
}
