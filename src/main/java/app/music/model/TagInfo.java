/*
 * Wraps a single name string with no behavior.
 */
package app.music.model;

public class TagInfo {
    public String name;
}
