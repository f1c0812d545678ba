package core.music.app.util;

import android.app.Application;

/**
 * The application, set by MusicApp at start.
 */
public class AppLifecycleHelper {
    public static Application application;
}
