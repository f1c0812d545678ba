/*
 * Stand-in for the project's ad request callback (app.ads.callback.ResponseCallback), whose ad
 * services are not served: keeps the listener it reports to.
 */
package app.ads.callback;

public class ResponseCallback {
    public final AdEventListener listener;

    public ResponseCallback(AdEventListener listener) {
        this.listener = listener;
    }
}
