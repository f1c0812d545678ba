/*
 * Stand-in for the Vungle ad SDK's entry point (com.vungle.warren.Vungle), which is not served: no ad
 * service, so init does nothing, no ad can play and playAd shows nothing.
 */
package com.vungle.warren;

import android.content.Context;

public class Vungle {

    public static void init(String appId, Context context, InitCallback callback) {
    }

    public static boolean canPlayAd(String placementId) {
        return false;
    }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
    }
}
