/*
 * Posts work to the main looper and runs Action jobs on ApiUrls.ioExecutor, then delivers each
 * result back through the same Handler. execute and cancel work together through the Action's
 * cancelled flag, runs counter and future. Each execute bumps runs, and a result reaches
 * onPostExecute only if no later execute or cancel has happened.
 */
package app.rate.task;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.music.core.util.ApiUrls;

/**
 * The main-looper Handler and the runner of background Actions.
 */
public class MainThreadHandler {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static Handler getHandler() {
        return handler;
    }

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * A zero delay still goes through the queue, so the owner check is made when the task runs,
     * not when it is posted.
     */
    public static void postTo(Object owner, Runnable runnable) {
        postDelayed(owner, runnable, 0);
    }

    /** runs the task only while its owner lives: an Activity not finishing or destroyed, a Fragment still added */
    public static void postDelayed(final Object owner, final Runnable runnable, long delayMillis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Any owner that is neither an Activity nor a Fragment, null included, never
                // blocks the task.
                if (owner instanceof Activity && (((Activity) owner).isFinishing() || ((Activity) owner).isDestroyed())
                        || owner instanceof Fragment && !((Fragment) owner).isAdded()) {
                    return;
                }
                runnable.run();
            }
        }, delayMillis);
    }

    public static <T> void execute(final Action<T> action) {
        action.cancelled = false;
        // The captured number identifies this call; for example, executing twice makes runs 2, so
        // the first job's result (run 1) is dropped.
        final int run = ++action.runs;
        action.future = ApiUrls.ioExecutor.submit(new Runnable() {
            @Override
            public void run() {
                final T result;
                try {
                    result = action.doInBackground();
                } catch (Throwable e) {
                    e.getMessage();
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // a newer run or a cancel makes this result stale
                        if (action.runs == run && !action.cancelled) {
                            action.onPostExecute(result);
                        }
                    }
                });
            }
        });
    }

    public static void cancel(Action<?> action) {
        if (action == null) {
            return;
        }
        action.cancelled = true;
        if (action.future != null) {
            // This interrupts a running job where possible; even if the job finishes, the
            // cancelled flag keeps its result from being delivered, until the next execute clears
            // the flag.
            action.future.cancel(true);
        }
    }
}
