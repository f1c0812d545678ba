/*
 * Declares no state or behavior, only an empty public constructor.
 */
package app.music.model;

public class SongDefaults {
    public SongDefaults() {
    }
}
