/*
 * Stand-in for the project's MoPub interstitial glue (app.ads.InterstitialHelper), whose ad service is
 * not served: it makes no interstitial, so there is none to show.
 */
package app.ads;

import android.app.Activity;

import com.mopub.mobileads.MoPubInterstitial;

public class InterstitialHelper {
    public MoPubInterstitial interstitial;

    public void attach(Activity activity) {
    }

    public void show() {
    }
}
