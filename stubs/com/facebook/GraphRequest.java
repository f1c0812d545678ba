/*
 * Stand-in for the sign-in and sharing service's request (com.facebook.GraphRequest): only its
 * callback, e_2, which is handed the response of a request. Sends nothing.
 */
package com.facebook;

import app.social.GraphResult;

public class GraphRequest {
    public interface e_2 {
        void a(GraphResult response);
    }
}
