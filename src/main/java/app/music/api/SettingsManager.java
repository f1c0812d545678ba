/*
 * Keeps playback-mode flags in memory and saves loop and shuffle to a preference store that is
 * opened when the single instance is built. getInstance creates that instance lazily. load copies
 * the stored values into the fields, and each setter writes its change through to prefs. The
 * instance methods that touch the flags synchronize on the instance, so updates to a field and to
 * the store do not interleave.
 */
package app.music.api;

import android.text.TextUtils;

import app.crypto.StringDecryptor;

import app.music.core.util.PlayModeStore;
import app.music.core.util.PrefStore;

import com.lanlevan.musicmp3.MusicApp;

public class SettingsManager {
    /**
     * volatile makes the instance assigned inside the lock visible to threads that read it in the
     * first, unlocked check of getInstance.
     */
    public static volatile SettingsManager instance;
    public static final String keyLoopMode = StringDecryptor.decrypt("");
    public static final String keyShuffleMode = StringDecryptor.decrypt("");
    public static String keyDownload;
    public static String keyLocal;
    public static String keyCache;
    public static String keyHistory;
    public static String keyLimit;
    public boolean loopEnabled = false;
    public boolean shuffleEnabled = false;
    public boolean skipEnabled = false;
    /**
     * The store is opened during construction, so MusicApp.appInstance must already be set before
     * the first getInstance call.
     */
    public PrefStore.Prefs prefs = PrefStore.open(MusicApp.appInstance, StringDecryptor.decrypt(""));

    static {
        StringDecryptor.decrypt("");
        keyDownload = StringDecryptor.decrypt("");
        keyLocal = StringDecryptor.decrypt("");
        keyCache = StringDecryptor.decrypt("");
        keyHistory = StringDecryptor.decrypt("");
        keyLimit = StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
        StringDecryptor.decrypt("");
    }

    /**
     * This method is static and synchronized on the class, not the instance, so it does not
     * exclude the instance methods. It only passes the flag to PlayModeStore.
     */
    public static synchronized void setLogEnabled(boolean enabled) {
        PlayModeStore.save(enabled);
    }

    public static SettingsManager getInstance() {
        if (instance == null) {
            synchronized (SettingsManager.class) {
                // The second null test inside the lock stops two threads that both saw null from
                // each building an instance.
                if (instance == null) instance = new SettingsManager();
            }
        }
        return instance;
    }

    public synchronized void setLoopEnabled(boolean enabled) {
        this.loopEnabled = enabled;
        prefs.put(keyLoopMode, this.loopEnabled);
    }

    public synchronized boolean isLoopEnabled() {
        return this.loopEnabled;
    }

    /**
     * Returns true when the lower-cased value exactly equals one of the pieces produced by
     * splitting tokens on the separator regex. The pieces are not lower-cased, so "Rock" matches
     * the list "pop,rock" but not "POP,ROCK". Empty or null input returns false.
     */
    public boolean containsToken(String value, String tokens) {
        try {
            if (TextUtils.isEmpty(tokens) || TextUtils.isEmpty(value)) return false;
            String[] split = tokens.split(StringDecryptor.decrypt(""));
            if (split.length <= 0) return false;
            for (String v : split) {
                if (value.toLowerCase().equals(v)) return true;
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        return false;
    }

    /**
     * Until this runs, loop and shuffle keep their default of false. skipEnabled is not loaded
     * here and stays false.
     */
    public synchronized void load() {
        loopEnabled = prefs.get(keyLoopMode, false);
        PlayModeStore.load();
        shuffleEnabled = prefs.get(keyShuffleMode, false);
    }

    public synchronized void setShuffleEnabled(boolean enabled) {
        this.shuffleEnabled = enabled;
        prefs.put(keyShuffleMode, this.shuffleEnabled);
    }

    public synchronized boolean isAnyEnabled() {
        return loopEnabled || shuffleEnabled || skipEnabled;
    }
}
