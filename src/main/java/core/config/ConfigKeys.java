package core.config;

/**
 * The config key MusicApp sets at start.
 */
public class ConfigKeys {
    public static String key;
}
