/*
 * Decodes stored text through one shared TextCipher instance, always with the same fixed key.
 */
package app.crypto;

import app.security.text.codec.impl.TextCipher;

public final class StringDecryptor {
    public static final TextCipher cipher = new TextCipher();

    public static String decrypt(String encrypted) {
        return cipher.decrypt(encrypted, "sd2the");
    }
}
