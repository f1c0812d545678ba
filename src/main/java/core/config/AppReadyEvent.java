package core.config;

/**
 * Posted by MusicApp at start: marks the app ready.
 */
public class AppReadyEvent implements Runnable {

    @Override
    public void run() {
        AppSettings.instance().ready = true;
    }
}
