package app.security.text.codec.impl;

/** The code's hidden strings stay hidden: this decodes nothing and returns the text as given. */
public class TextCipher {
    public String decrypt(String text, String key) {
        return text;
    }
}
