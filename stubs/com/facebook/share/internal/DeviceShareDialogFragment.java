/*
 * Stand-in for the sharing service's share-to-a-device dialog
 * (com.facebook.share.internal.DeviceShareDialogFragment): keeps the error it is to show or the
 * request state (the code to enter on the device and its expiry); shows no code and sends nothing.
 */
package com.facebook.share.internal;

import androidx.fragment.app.DialogFragment;

import com.facebook.FacebookRequestError;

public class DeviceShareDialogFragment extends DialogFragment {
    public FacebookRequestError error;
    public RequestState requestState;

    public static void a(DeviceShareDialogFragment fragment, FacebookRequestError error) {
        fragment.error = error;
    }

    public static void a(DeviceShareDialogFragment fragment, RequestState requestState) {
        fragment.requestState = requestState;
    }

    public static class RequestState {
        /** user code */
        public String b;
        /** expiry in seconds */
        public long c;
    }
}
