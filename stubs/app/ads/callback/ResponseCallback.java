/*
 * Stand-in for the project's ad request callback (app.ads.callback.ResponseCallback), whose ad
 * services are not served: keeps the listener it reports to and does nothing with the response.
 */
package app.ads.callback;

import app.net.http.ApiResponse;
import app.net.http.CallExecutor;

import org.json.JSONObject;

public class ResponseCallback implements CallExecutor.Callback {
    public final AdEventListener listener;

    public ResponseCallback(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(ApiResponse<JSONObject> response) {
    }
}
