/*
 * Stand-in for the sign-in and sharing service's per-app settings (com.facebook.internal.l): b(appId)
 * gives the settings kept for that app id (empty at first, never fetched); d is its set of options.
 */
package com.facebook.internal;

import java.util.EnumSet;
import java.util.HashMap;

public class l {
    public static HashMap<String, l> settings = new HashMap<>();

    public EnumSet<t> d = EnumSet.noneOf(t.class);

    public static l b(String appId) {
        l appSettings = settings.get(appId);
        if (appSettings == null) {
            appSettings = new l();
            settings.put(appId, appSettings);
        }
        return appSettings;
    }
}
