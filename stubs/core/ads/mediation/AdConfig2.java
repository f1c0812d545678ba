/*
 * Stand-in for the project's ad mediation setup (core.ads.mediation.AdConfig2), whose ad services are
 * not served: init and configure do nothing.
 */
package core.ads.mediation;

import android.content.Context;

public class AdConfig2 {

    public static void init(Context context) {
    }

    public static void configure(String a, String b, String c, String d, String e, String f) {
    }
}
