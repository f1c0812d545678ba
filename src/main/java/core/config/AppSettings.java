package core.config;

import android.app.Application;
import android.content.Context;

/**
 * The app's context and application, set by MusicApp at start; ready once AppReadyEvent has run.
 */
public class AppSettings {
    public static Context context;
    public static AppSettings settings = new AppSettings();

    public Application application;
    public boolean ready;

    public static AppSettings instance() {
        return settings;
    }
}
