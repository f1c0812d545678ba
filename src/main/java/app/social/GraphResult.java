/*
 * Holds the outcome of a Graph request as a Facebook SDK request error and a JSON object, both
 * fixed when it is built.
 */
package app.social;

import com.facebook.FacebookRequestError;

import org.json.JSONObject;

public class GraphResult {
    public final FacebookRequestError error;
    public final JSONObject jsonObject;

    public GraphResult(FacebookRequestError error, JSONObject jsonObject) {
        this.error = error;
        this.jsonObject = jsonObject;
    }
}
