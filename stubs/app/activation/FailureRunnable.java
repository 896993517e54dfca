/* Stand-in for the activation SDK's failure relay, which is not here: tells the task's listener the code on the main thread. */
package app.activation;

public final class FailureRunnable implements Runnable {
    private final ApiPostTask task;
    private final int code;

    public FailureRunnable(ApiPostTask task, int code) {
        this.task = task;
        this.code = code;
    }

    @Override
    public void run() {
        task.listener.onFailure(code);
    }
}
