package core.prefs.store;

/**
 * The preference key of the ad settings, set by MusicApp at start.
 */
public class AdPrefs {
    public static String prefsKey;
}
