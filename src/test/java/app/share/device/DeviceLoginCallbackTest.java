/*
 * Feeds DeviceLoginCallback a GraphResult that carries either an error or a JSON body, and checks
 * which of error and requestState is then set on the DeviceShareDialogFragment. A body without
 * user_code counts as a malformed response, not as a success.
 */
package app.share.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.social.GraphResult;

import com.facebook.FacebookRequestError;
import com.facebook.share.internal.DeviceShareDialogFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceLoginCallbackTest {
    /**
     * JUnit builds a new test instance for each method, so each test starts with its own dialog
     * with both fields unset.
     */
    DeviceShareDialogFragment dialog = new DeviceShareDialogFragment();

    @Test
    public void errorResponseGoesToTheDialog() {
        FacebookRequestError error = new FacebookRequestError(400, "OAuthException", "bad");
        new DeviceLoginCallback(dialog).a(new GraphResult(error, null));
        assertSame(error, dialog.error);
        assertNull(dialog.requestState);
    }

    @Test
    public void goodResponseGivesTheRequestState() throws Exception {
        // The user_code and expires_in values from the body show up as requestState.b and
        // requestState.c.
        JSONObject json = new JSONObject("{\"user_code\":\"AB12CD\",\"expires_in\":420}");
        new DeviceLoginCallback(dialog).a(new GraphResult(null, json));
        assertEquals("AB12CD", dialog.requestState.b);
        assertEquals(420, dialog.requestState.c);
        assertNull(dialog.error);
    }

    @Test
    public void responseWithoutCodeIsMalformed() throws Exception {
        // The body has expires_in but no user_code, so an error with the message "Malformed server
        // response" is set and no request state is.
        new DeviceLoginCallback(dialog).a(new GraphResult(null, new JSONObject("{\"expires_in\":420}")));
        assertEquals("Malformed server response", dialog.error.errorMessage);
        assertNull(dialog.requestState);
    }
}
