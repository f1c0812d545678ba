/*
 * Stand-in for the project's ad event listener (app.ads.callback.AdEventListener), whose ad services
 * are not served: never called, as no ad loads.
 */
package app.ads.callback;

public interface AdEventListener {
    void onAdLoaded();

    void onAdError(AdError error);

    void onAdClosed();
}
