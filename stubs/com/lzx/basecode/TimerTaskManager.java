/*
 * Stand-in for the player library's timer (com.lzx.basecode.TimerTaskManager): runs one task now and
 * then every second on the main thread until stopped, released, or its lifecycle is destroyed.
 */
package com.lzx.basecode;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public class TimerTaskManager implements LifecycleEventObserver {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable task;
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            task.run();
            handler.postDelayed(this, 1000L);
        }
    };

    /** stops and releases with that lifecycle */
    public void a(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
    }

    /** the task */
    public void a(Runnable runnable) {
        task = runnable;
    }

    /** runs the task now and every second */
    public void b() {
        if (task == null) {
            return;
        }
        handler.removeCallbacks(tick);
        tick.run();
    }

    /** stop */
    public void c() {
        handler.removeCallbacks(tick);
    }

    /** release */
    public void a() {
        c();
        task = null;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            a();
            source.getLifecycle().removeObserver(this);
        }
    }
}
