/* Stand-in for the activation SDK's success relay, which is not here: tells the task's listener on the main thread. */
package app.activation;

public final class SuccessRunnable implements Runnable {
    private final ApiPostTask task;

    public SuccessRunnable(ApiPostTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.listener.onSuccess();
    }
}
