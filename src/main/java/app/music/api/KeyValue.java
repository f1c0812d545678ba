/*
 * Mutable key/value pair of strings. The constructor's first argument is not stored.
 */
package app.music.api;

import java.util.ArrayList;

public class KeyValue {
    public static ArrayList<KeyValue> instances = new ArrayList<>();

    public String key;

    public String value;

    public KeyValue(String v, String key, String value) {
        this.key = key;
        this.value = value;
    }
}
