/*
 * Declares a crash hook that receives the thread and throwable, plus a no-argument completion
 * call.
 */
package app.crash.core.res;

public interface CrashCallback {

    boolean handleCrash(Thread thread, Throwable throwable);

    void onComplete();
}
