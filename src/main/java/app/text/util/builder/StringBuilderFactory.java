/*
 * Wraps new StringBuilder(text); a null text throws NullPointerException.
 */
package app.text.util.builder;

public class StringBuilderFactory {
    public static StringBuilder create(String text) {
        return new StringBuilder(text);
    }
}
