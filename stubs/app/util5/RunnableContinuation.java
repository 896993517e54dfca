/* Stand-in for the app-update SDK that the update check hands its plug-in packages to: its update server and download engine are not here. Runs a ContextTask once the delay before it is over. */
package app.util5;

import bolts.Continuation;
import bolts.Task;
import service.common.ContextTask;

public class RunnableContinuation implements Continuation<Void, Void> {
    private final ContextTask task;

    public RunnableContinuation(ContextTask task) {
        this.task = task;
    }

    @Override
    public Void then(Task<Void> previous) {
        task.run(task.context);
        return null;
    }
}
