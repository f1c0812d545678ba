/*
 * Stand-in for the project's ad setup (app.ads.AdConfig2), whose ad services are not served: nothing
 * is set up or loaded, ads are not removed and the exit ad shows nothing.
 */
package app.ads;

import android.content.Context;

public class AdConfig2 {

    public static void init(String appId) {
    }

    public static void registerPlacement(String placementId) {
    }

    public static void start(Context context, String placementId) {
    }

    public static void preload(String placementId) {
    }

    public static boolean isAdRemoved() {
        return false;
    }

    public static void showExitAd() {
    }
}
