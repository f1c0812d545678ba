/*
 * Once registered as lifecycle callbacks, tracks whether an activity of activityClass, or of any
 * subclass of it since isInstance is used, is resumed. A resume sets the flag, a pause clears it,
 * and the other callbacks do nothing. The flag is one boolean and not a count, so a pause of any
 * matching activity clears it.
 */
package core.music.app.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps whether an activity of the given class is resumed.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public final Class<?> activityClass;
    public boolean resumed;

    public ActivityTracker(Class<?> activityClass) {
        this.activityClass = activityClass;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activityClass.isInstance(activity)) {
            resumed = true;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activityClass.isInstance(activity)) {
            resumed = false;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
