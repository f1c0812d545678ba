/*
 * Most accessors open the default preferences through PrefStore and read or write one key, with
 * defaults of 0, an empty string, true for the first-run flag and false for logging. The log flag
 * is also cached in logEnabled, which stays false until load or save sets it.
 */
package app.music.core.util;

import app.crypto.StringDecryptor;

import com.lanlevan.musicmp3.R;

/**
 * Values kept in the app's default preferences: the play mode (0 in order, 1 repeat one,
 * 2 shuffle), the song list's language, the first-run and log flags.
 */
public class PlayModeStore {
    public static boolean logEnabled;

    public static int getMode() {
        return PrefStore.getInstance(ApiUrls.appContext).getInt(StringDecryptor.decrypt(""), 0);
    }

    public static String getLanguageKey() {
        return PrefStore.getInstance(ApiUrls.appContext).getString(StringDecryptor.decrypt("CgZXIBoAHQA="), "");
    }

    public static void setLanguageIndex(int index) {
        PrefStore.getInstance(ApiUrls.appContext).put(StringDecryptor.decrypt("ABRbGgYAATRdBxwMHAo="), index);
    }

    public static boolean isFirstRun() {
        // Reads true until setFirstRun(false) has been stored.
        return PrefStore.getInstance(ApiUrls.appContext).getBoolean("first_run", true);
    }

    public static void setFirstRun(boolean firstRun) {
        PrefStore.getInstance(ApiUrls.appContext).put("first_run", firstRun);
    }

    public static void save(boolean enabled) {
        // The cached field changes at once, while PrefStore's apply writes to disk in the
        // background.
        logEnabled = enabled;
        PrefStore.getInstance(ApiUrls.appContext).put("log_enabled", enabled);
    }

    public static void load() {
        logEnabled = PrefStore.getInstance(ApiUrls.appContext).getBoolean("log_enabled", false);
    }

    public static String getString(String key) {
        return PrefStore.getInstance(ApiUrls.appContext).getString(key, "");
    }

    public static String getTitle() {
        // Not a preference: a string resource read through the app context.
        return ApiUrls.appContext.getString(R.string.my_music);
    }
}
