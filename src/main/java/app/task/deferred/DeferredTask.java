/*
 * An interface with one method, execute(), that takes and returns nothing.
 */
package app.task.deferred;

public interface DeferredTask {
    void execute();
}
