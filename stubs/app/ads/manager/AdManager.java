/*
 * Stand-in for the project's list ad glue (app.ads.manager.AdManager), whose ad services are not
 * served: preloads nothing and has no ad view.
 */
package app.ads.manager;

import android.content.Context;
import android.view.View;

public class AdManager {

    public static void preload(String placementId) {
    }

    public static View getAdView(Context context) {
        return null;
    }
}
