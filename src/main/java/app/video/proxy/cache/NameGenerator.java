package app.video.proxy.cache;

import java.math.BigInteger;
import java.security.MessageDigest;

/** Cache file name of a url: MD5 hex of the url plus the url's file extension. */
public class NameGenerator {
    public String generate(String url) {
        String hex;
        try {
            hex = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(url.getBytes("utf-8"))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        String path = url.split("[?#]")[0];
        int dot = path.lastIndexOf('.');
        String ext = dot > path.lastIndexOf('/') ? path.substring(dot) : "";
        return ext.length() > 1 && ext.length() <= 5 ? hex + ext : hex;
    }
}
