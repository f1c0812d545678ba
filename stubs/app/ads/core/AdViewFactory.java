/*
 * Stand-in for the project's ad view factory (app.ads.core.AdViewFactory), whose ad services are not
 * served: makes no view.
 */
package app.ads.core;

import android.content.Context;
import android.view.View;

public class AdViewFactory {

    public static View create(Context context) {
        return null;
    }
}
