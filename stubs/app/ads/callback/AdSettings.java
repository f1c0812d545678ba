/*
 * Stand-in for the project's ad request settings (app.ads.callback.AdSettings), whose ad services are
 * not served: no app key is set, so no request is made.
 */
package app.ads.callback;

public class AdSettings {
    public static String appKey;
    public static long intervalMillis;
    public static boolean requestPending;
}
