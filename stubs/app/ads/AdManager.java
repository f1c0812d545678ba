/*
 * Stand-in for the project's interstitial glue (app.ads.AdManager), whose ad service is not served:
 * keeps its placement and loads nothing (the callback is never run).
 */
package app.ads;

public class AdManager {
    public static String placementId;

    public static void load(String placementId, Runnable onLoaded) {
    }
}
