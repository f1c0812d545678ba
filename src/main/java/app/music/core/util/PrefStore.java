package app.music.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * SharedPreferences by name, or the app's default preferences.
 */
public class PrefStore {

    public static Prefs open(Context context, String name) {
        return new Prefs(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public static Prefs getInstance(Context context) {
        return new Prefs(PreferenceManager.getDefaultSharedPreferences(context));
    }

    public static class Prefs {
        public SharedPreferences prefs;

        public Prefs(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        // boolean, int or String
        public void put(String key, Object value) {
            SharedPreferences.Editor editor = prefs.edit();
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else {
                editor.putString(key, (String) value);
            }
            editor.apply();
        }

        public boolean get(String key, boolean defValue) {
            return prefs.getBoolean(key, defValue);
        }

        public boolean getBoolean(String key, boolean defValue) {
            return prefs.getBoolean(key, defValue);
        }

        public int getInt(String key, int defValue) {
            return prefs.getInt(key, defValue);
        }

        public String getString(String key, String defValue) {
            return prefs.getString(key, defValue);
        }
    }
}
