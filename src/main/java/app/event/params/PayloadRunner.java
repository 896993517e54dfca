/*
 * Runs a payload's prepare and then clear on ExecutorPool's executor. A null payload is ignored.
 * Any Throwable is swallowed, so a failing payload cannot escape the task.
 */
package app.event.params;

import app.device.support.ExecutorPool;
import app.camera.home.StringLookup;

public class PayloadRunner {

    static {
        StringLookup.lookupString("");
    }

    public static void runInBackground(EventPayload payload) {
        if (payload == null) {
            return;
        }

        ExecutorPool.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    payload.prepare();
                    // Runs after prepare so the extras are dropped only once they have been
                    // dispatched.
                    payload.clear();
                } catch (Throwable throwable) {
                }
            }
        });
    }
}
