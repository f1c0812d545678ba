/*
 * Holds two public static strings and a log tag, each set once by the static initializer when the
 * class first loads.
 */
package app.music.api;

import app.crypto.StringDecryptor;

public class ApiConfig {
    public static String appKey;
    public static String appSecret;
    public static final String logTag;

    static {
        StringDecryptor.decrypt("");
        appKey = StringDecryptor.decrypt("");
        appSecret = StringDecryptor.decrypt("");
        logTag = ApiConfig.class.getSimpleName();
    }
}
