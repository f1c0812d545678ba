/*
 * Stand-in for the Facebook SDK's event logger (com.facebook.appevents.AppEventsLogger), which is not
 * served: writes the event name to the Android log and reports nothing.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i("AppEventsLogger", eventName);
    }
}
