/*
 * Stand-in for the MoPub ad SDK's interstitial (com.mopub.mobileads.MoPubInterstitial), which is not
 * served: no ad service, so it is never ready.
 */
package com.mopub.mobileads;

public class MoPubInterstitial {

    public boolean isReady() {
        return false;
    }
}
