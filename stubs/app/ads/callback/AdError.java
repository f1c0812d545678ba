/*
 * Stand-in for the project's ad error (app.ads.callback.AdError), whose ad services are not served:
 * what AdEventListener.onAdError carries; none is ever made.
 */
package app.ads.callback;

public class AdError {
}
