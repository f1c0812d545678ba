package app.video.proxy.header;

import java.util.HashMap;
import java.util.Map;

/** Extra request headers for fetching a source url: none. */
public class HeaderInjector {
    public Map<String, String> addHeaders(String url) {
        return new HashMap<>();
    }
}
