package core.prefs.store;

import android.content.Context;
import android.content.SharedPreferences;

import app.crypto.StringDecryptor;

/**
 * The app's shared preferences, opened by MusicApp at start; init() opens them when they are not.
 */
public class SharedPrefsProvider {
    public static Context context;
    public static SharedPreferences prefs;

    public static void init() {
        if (prefs == null) {
            prefs = context.getSharedPreferences(StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
        }
    }
}
