/*
 * Stand-in for the project's Vungle glue (core.ads.mediation.AdManager), whose ad service is not
 * served: keeps its placements, loads nothing (the callback is never called) and makes no native ad.
 */
package core.ads.mediation;

import android.content.Context;

import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.VungleNativeAd;

public class AdManager {
    public static Context appContext;
    public static String interstitialPlacement;
    public static String nativePlacement;

    public interface LoadCallback {
        void onReady();

        void onError();
    }

    public static void load(String placementId, LoadCallback callback) {
    }

    /** no native ad exists */
    public static VungleNativeAd createNativeAd(PlayAdCallback callback) {
        return null;
    }
}
