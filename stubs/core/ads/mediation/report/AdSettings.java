/*
 * Stand-in for the project's ad report settings (core.ads.mediation.report.AdSettings), whose ad
 * services are not served: keeps what it is given.
 */
package core.ads.mediation.report;

import android.content.Context;

public class AdSettings {
    public static String appId;
    public static AdEventListener eventListener;
    public static Context context;
}
