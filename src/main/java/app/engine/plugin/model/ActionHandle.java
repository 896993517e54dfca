/*
 * Base engine handle with a finished flag and a settable ActionExecutor. Its lifecycle hooks are
 * empty so that subclasses can override them.
 */
package app.engine.plugin.model;

import app.engine.plugin.action.ActionExecutor;

public abstract class ActionHandle {

    public boolean finished;
    public ActionExecutor executor;

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void setExecutor(ActionExecutor executor) {
        this.executor = executor;
    }

    /**
     * 标记这家伙已经完蛋了
     */
    public void finish() {
        // Nothing here ever clears the flag. NativeMessageQueue delivers queued messages only once
        // isFinished returns true.
        finished = true;
    }

    public boolean isFinished() {
        return finished;
    }

    public ActionExecutor getExecutor() {
        return executor;
    }
}
