/*
 * Handles the Graph response to a device share request. A server error is passed straight to the
 * dialog fragment. Otherwise user_code and expires_in are copied into a new RequestState, which is
 * handed over. A response missing either field becomes a locally built error instead, so the
 * fragment always receives exactly one of the two.
 */
package app.share.device;

import app.social.GraphResult;

import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.share.internal.DeviceShareDialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceLoginCallback implements GraphRequest.e_2 {
    public final DeviceShareDialogFragment dialogFragment;

    public DeviceLoginCallback(DeviceShareDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override // com.facebook.GraphRequest.e_2
    public void a(GraphResult response) {
        FacebookRequestError error = response.error;
        // The error is checked first, so the JSON body is never read on a failed response.
        if (error != null) {
            DeviceShareDialogFragment.a(this.dialogFragment, error);
            return;
        }
        JSONObject jsonObject = response.jsonObject;
        DeviceShareDialogFragment.RequestState requestState = new DeviceShareDialogFragment.RequestState();
        try {
            requestState.b = jsonObject.getString("user_code");
            // getLong also accepts numeric strings, so "600" and 600 both work.
            requestState.c = jsonObject.getLong("expires_in");
        } catch (JSONException ex) {
            // A parse failure reaches the fragment through the same error path as a server error,
            // with the message "Malformed server response".
            DeviceShareDialogFragment.a(this.dialogFragment, new FacebookRequestError(0, "", "Malformed server response"));
            return;
        }
        DeviceShareDialogFragment.a(this.dialogFragment, requestState);
    }
}
