/*
 * Stand-in for the project's ad event listener (core.ads.mediation.report.AdEventListener), whose ad
 * services are not served: never called, as no ad plays.
 */
package core.ads.mediation.report;

public interface AdEventListener {
    void onAdStarted();

    void onAdEnded();

    void onAdError(AdError adError);
}
