package app.rate.task;

import java.util.concurrent.Future;

/**
 * A background job run by MainThreadHandler.execute: doInBackground on a background thread, then
 * onPostExecute with its result on the main thread unless the job was cancelled meanwhile.
 */
public abstract class Action<T> {
    public volatile boolean cancelled;
    public volatile int runs;
    public Future<?> future;

    public abstract T doInBackground() throws Exception;

    public abstract void onPostExecute(T result);

    public boolean isCancelled() {
        return cancelled;
    }
}
