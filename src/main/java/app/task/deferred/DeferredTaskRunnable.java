/*
 * Wraps a DeferredTask as a Runnable; run() just calls the held task's execute().
 */
package app.task.deferred;

public class DeferredTaskRunnable implements Runnable {
    public final DeferredTask action;

    public DeferredTaskRunnable(DeferredTask action) {
        this.action = action;
    }

    @Override
    public void run() {
        this.action.execute();
    }
}
