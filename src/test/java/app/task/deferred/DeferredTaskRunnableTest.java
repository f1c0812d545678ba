/*
 * Checks that DeferredTaskRunnable.run() calls its wrapped task exactly once.
 */
package app.task.deferred;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DeferredTaskRunnableTest {
    @Test
    public void runsItsTask() {
        // A one-element array lets the lambda change the count, because a lambda cannot reassign a
        // local variable.
        int[] runs = new int[1];
        new DeferredTaskRunnable(() -> runs[0]++).run();
        assertEquals(1, runs[0]);
    }
}
