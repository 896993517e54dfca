/*
 * Contract for update checks: a caller id and a callback go in, and the result comes back through
 * ResultCallback. Provider hands out the checker.
 */
package app.update.check;

import android.content.Context;

/**
 * 定义检查更新的行为
 */

public interface UpdateChecker {

    void check(Context context, String callerId, ResultCallback callback);

    /**
     * Must be executed on main-thread
     */
    interface ResultCallback {
        void onResult(boolean success, int errCode, Object obj);
    }

    interface Provider {
        UpdateChecker getChecker();
    }
}
