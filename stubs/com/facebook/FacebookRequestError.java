/*
 * Stand-in for the sign-in and sharing service's request error (com.facebook.FacebookRequestError):
 * a plain holder of the status code, the error type and the message.
 */
package com.facebook;

public class FacebookRequestError {
    public final int statusCode;
    public final String errorType;
    public final String errorMessage;

    public FacebookRequestError(int statusCode, String errorType, String errorMessage) {
        this.statusCode = statusCode;
        this.errorType = errorType;
        this.errorMessage = errorMessage;
    }
}
