/*
 * Stand-in for the project's ad error (core.ads.mediation.report.AdError), whose ad services are not
 * served: what AdEventListener.onAdError carries; none is ever made.
 */
package core.ads.mediation.report;

public class AdError {
}
