/*
 * Empty marker interface with no methods; implementing it adds no behavior.
 */
package app.task.deferred;

public interface TaskMarker {
}
