/*
 * Wraps a SharedPreferences in Prefs, either a named private file or the app's default file. The
 * typed reads return the default instead of throwing when a key holds another type, and a single
 * put picks the editor method from its value's runtime type. Each call makes a new wrapper over
 * whatever instance the platform returns.
 */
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
                // Any other type is cast to String, so a Long or Float value throws
                // ClassCastException; a null value reaches putString, which removes the key.
                editor.putString(key, (String) value);
            }
            // apply updates memory at once and writes to disk in the background, so a failed write
            // is not reported here.
            editor.apply();
        }

        // a value kept under the key with another type reads as the default
        public boolean get(String key, boolean defValue) {
            // Reads from getAll instead of getBoolean, which would throw ClassCastException when
            // the key holds another type.
            Object value = prefs.getAll().get(key);
            return value instanceof Boolean ? (Boolean) value : defValue;
        }

        public boolean getBoolean(String key, boolean defValue) {
            return get(key, defValue);
        }

        public int getInt(String key, int defValue) {
            Object value = prefs.getAll().get(key);
            // Same type check as get: a String "5" stored under this key reads as defValue, not 5.
            return value instanceof Integer ? (Integer) value : defValue;
        }

        public String getString(String key, String defValue) {
            Object value = prefs.getAll().get(key);
            return value instanceof String ? (String) value : defValue;
        }
    }
}
